package com.cyvelin.android.code.domain.model.command.outlet

import com.cyvelin.android.code.data.rest.form.AppyForm

/**
 * Request form that holds the home id for the outlet listing call.
 */
class GetOutletsForm(internal val homeId: String) : AppyForm()
