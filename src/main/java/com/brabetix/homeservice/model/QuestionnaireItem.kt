/*
 * One questionnaire entry whose fields all default to zero or empty, so no arguments are needed.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionnaireItem(
        var questionnaireId: Int = 0,
        var questionnaireText: String = "",
        var type: String = "",
        var maxScore: Int = 0): Parcelable
