/*
 * Holds the home id and light id for one status request, on top of AppyForm.
 */
package com.cyvelin.android.code.domain.model.status.light

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetStatusLightForm(internal val homeId: String, internal val lightId: String) : AppyForm()
