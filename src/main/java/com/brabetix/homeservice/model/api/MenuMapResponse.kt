/*
 * Generic response wrapper where code and message default to empty and only the mutable payload is
 * required.
 */
package com.brabetix.homeservice.model.api

data class MenuMapResponse<T>(
    val code: String = "",
    val message: String = "",
    var data: T
)
