/*
 * Holds a mutable list of menu entries with order numbers, initially empty.
 */
package com.brabetix.homeservice.model.api.favourite

data class FavouriteRequest(
        var menus: MutableList<MenuOrder> = mutableListOf()
)
