/*
 * Holds a single balance amount as a Double.
 */
package com.brabetix.homeservice.model.api

data class Balance(val balance:Double)
