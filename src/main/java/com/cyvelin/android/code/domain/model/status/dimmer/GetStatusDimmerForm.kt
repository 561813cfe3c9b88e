/*
 * Holds the home id and dimmer id for one status request, on top of AppyForm.
 */
package com.cyvelin.android.code.domain.model.status.dimmer

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetStatusDimmerForm(internal val homeId: String, internal val dimmerId: String) : AppyForm()
