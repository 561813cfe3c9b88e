/*
 * Pairs a menu string with an integer order number, both reassignable.
 */
package com.brabetix.homeservice.model.api.favourite

data class MenuOrder(
        var menu: String,
        var orderno: Int
)
