/*
 * Carries the home id for a dimmer list request; headers come from AppyForm.
 */
package com.cyvelin.android.code.domain.model.command.dimmer

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetDimmersForm(internal val homeId: String) : AppyForm()
