/*
 * Request form that pairs a home id with the id of a blind in that home.
 */
package com.cyvelin.android.code.domain.model.status.blind

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetStatusBlindForm (
        internal val homeId: String,
        internal val blindId: String) : AppyForm()
