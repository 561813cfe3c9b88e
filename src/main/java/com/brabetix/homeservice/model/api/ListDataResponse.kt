/*
 * Wraps a list in a data field; out T allows read-only covariant use.
 */
package com.brabetix.homeservice.model.api

data class ListDataResponse<out T>(
        val data: List<T>
)
