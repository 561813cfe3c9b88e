/*
 * Holds the home id and Daikin unit id for one status request, on top of AppyForm.
 */
package com.cyvelin.android.code.domain.model.status.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetStatusDaikinForm(internal val homeId: String, internal val daikinId: String) : AppyForm()
