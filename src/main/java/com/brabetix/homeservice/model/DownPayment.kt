/*
 * Non-Parcelable entry with an optional title and description, plus a required Calendar date and
 * type string.
 */
package com.brabetix.homeservice.model

import java.util.Calendar

data class DownPayment (
        val title: String = "",
        val description: String = "",
        val date: Calendar,
        val type: String
)
