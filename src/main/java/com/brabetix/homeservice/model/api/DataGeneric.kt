/*
 * Wraps one value of any type T under a data property.
 */
package com.brabetix.homeservice.model.api

data class DataGeneric<T>(val data: T)
