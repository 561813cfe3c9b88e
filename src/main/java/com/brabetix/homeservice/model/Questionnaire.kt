/*
 * Pairs a worksheet id with a mutable item list that defaults to empty.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Questionnaire(var worksheetId: Int,
                        var questionnaireItem: MutableList<QuestionnaireItem> = mutableListOf()): Parcelable
