/*
 * Holds an optional title, description and icon, with a status enum nested inside.
 */
package com.brabetix.homeservice.model

data class HomeCare (
    val title: String?,
    val description: String?,
    val icon: String?) {

    enum class Type {
        TITLE,
        RECEIVED,
        DONE,
        PENDING,
        REJECT
    }
}
