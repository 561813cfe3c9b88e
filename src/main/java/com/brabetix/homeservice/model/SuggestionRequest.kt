/*
 * Suggestion message with a list of image strings, both required.
 */
package com.brabetix.homeservice.model

data class SuggestionRequest(val message: String, val images: List<String>)
