/*
 * Chooses between adding a new cart entry and changing one already in the cart.
 */
package com.brabetix.homeservice.model.api.hotdeal

/**
 * Whether the item detail screen adds a new cart item or updates one already in the cart.
 */
enum class ActionState {
    ADD_ITEM,
    UPDATE_ITEM
}
