/*
 * An answer to one booking question, mapped from JSON by Moshi. choiceId is a list, so one answer
 * can hold several choices.
 */
package com.brabetix.homeservice.model.api.event_booking

import com.squareup.moshi.Json

data class Answer(
	@Json(name = "question_id")
	val questionId: String? = null,
	@Json(name = "choice_id")
	val choiceId: List<String>? = null,
	@Json(name = "choice_text")
	val choiceText: String? = null
)
