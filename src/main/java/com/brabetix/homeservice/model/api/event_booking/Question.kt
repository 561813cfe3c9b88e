/*
 * Describes one question whose fields are all nullable; isRequired defaults to true unless given.
 */
package com.brabetix.homeservice.model.api.event_booking

data class Question(
        val sortIndex: Int? = null,
        val id: String? = null,
        val title: String? = null,
        val type: String? = null,
        val choices: List<Choice>? = null,
        val status: String? = null,
        val isRequired: Boolean? = true
) {
    /**
     * One selectable option; its id and title may be null.
     */
    data class Choice(
            val id: String?  = null,
            val title: String? = null
    )
}
