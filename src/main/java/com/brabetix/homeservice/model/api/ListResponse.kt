/*
 * Pairs items with a count that defaults to zero and is not derived from items.
 */
package com.brabetix.homeservice.model.api

data class ListResponse<out T>(
        val count: Int = 0,
        val items: List<T>
)
