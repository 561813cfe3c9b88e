/*
 * Holds a chat template's title and message in English and Thai, each optional.
 */
package com.brabetix.homeservice.model.api.chat

data class ChatTemplate(
    val titleEn: String? = null,
    val titleTh: String? = null,
    val messageEn: String? = null,
    val messageTh: String? = null
)
