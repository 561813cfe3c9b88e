/*
 * Wraps a single JWT string that defaults to empty.
 */
package com.brabetix.homeservice.model.api

data class GoogleJwt(val googleJwt: String = "")
