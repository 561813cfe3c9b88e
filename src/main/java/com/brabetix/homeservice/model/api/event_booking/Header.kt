/*
 * Holds three string column values, compared and copied by value.
 */
package com.brabetix.homeservice.model.api.event_booking

data class Header(
        val column1: String,
        val column2: String,
        val column3: String
)
