/*
 * Error payload with a code defaulting to empty and an optional message.
 */
package com.brabetix.homeservice.model.api

data class ErrorMessage(val code: String = "", val message: String? = null)
