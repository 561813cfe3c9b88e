/*
 * Wraps a single string under the key data, defaulting to empty.
 */
package com.brabetix.homeservice.model.api

data class Data(val data: String = "")
