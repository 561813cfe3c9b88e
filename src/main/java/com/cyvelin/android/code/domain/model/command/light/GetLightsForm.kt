/*
 * Request form that holds the home id for the light listing call.
 */
package com.cyvelin.android.code.domain.model.command.light

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetLightsForm(internal val homeId: String) : AppyForm()
