/*
 * Wraps a questionnaire with a status code and message; the result has no default.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionnaireResponse (
    val statusCode: Int = 0,
    val message: String = "",
    val result: Questionnaire): Parcelable
