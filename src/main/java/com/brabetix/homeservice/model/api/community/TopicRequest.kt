/*
 * Mirrors Topic's editable fields, but category is a plain String instead of a Category, and it
 * adds a list of tag id strings.
 */
package com.brabetix.homeservice.model.api.community

data class TopicRequest(

        var title: String? = null,
        var content: String? = null,
        var images: MutableList<Image>? = null,
        var youtubeUrl: String? = null,
        var category: String? = null,
        val pin: Boolean? = null,
        val updatedAt: String? = null,
        val tagIds: List<String>? = null

)
