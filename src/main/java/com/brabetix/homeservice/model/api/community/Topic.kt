/*
 * Holds a community topic as Gson reads it, with the JSON key "_id" mapped to id. Every field is
 * nullable and defaults to null, so any key missing from the JSON stays null.
 */
package com.brabetix.homeservice.model.api.community

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Topic(

        @SerializedName("_id") override val id: String? = null,
        var title: String? = null,
        override var content: String? = null,
        var imageUrl: String? = null,
        var images: MutableList<Image>? = null,
        var youtubeUrl: String? = null,
        val views: Int? = null,
        val numberOfReplies: Int? = null,
        var category: Category? = null,
        val pin: Boolean? = null,
        val replies: List<Reply>? = null,
        override val user: User? = null,
        override val createdAt: String? = null,
        override val updatedAt: String? = null

) : Content() {

        /**
         * These flags sit in the class body rather than the constructor, so the data class's
         * equals, hashCode and copy ignore them.
         */
        @Expose override var isOwner: Boolean? = null
        @Expose override var canEdit: Boolean? = null
        @Expose override var canDelete: Boolean? = null

}
