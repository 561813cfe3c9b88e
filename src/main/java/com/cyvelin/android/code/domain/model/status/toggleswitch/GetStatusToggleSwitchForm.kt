/*
 * Holds the home id and switch id for one toggle-switch status request, on top of AppyForm.
 */
package com.cyvelin.android.code.domain.model.status.toggleswitch

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetStatusToggleSwitchForm(internal val homeId: String, internal val switchId: String) : AppyForm()
