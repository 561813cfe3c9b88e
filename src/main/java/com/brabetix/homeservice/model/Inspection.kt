/*
 * Holds three display strings (title, subtitle and status) and is not parcelable.
 */
package com.brabetix.homeservice.model

data class Inspection(
        val title: String,
        val subTitle: String,
        val status: String)
