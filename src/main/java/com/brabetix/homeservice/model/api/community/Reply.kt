/*
 * Holds one community reply, decoded by Gson, with optional media links and images plus permission
 * flags, as a subtype of Content.
 */
package com.brabetix.homeservice.model.api.community

import com.google.gson.annotations.SerializedName

/**
 * Gson fills id from the JSON key _id, and every field is nullable so missing keys leave null.
 */
data class Reply(@SerializedName("_id") override val id: String? = null,
                 val youtubeUrl: String? = null,
                 val imageUrl: String? = null,
                 val topic: String? = null,
                 var images: MutableList<Image>? = null,
                 override var content: String? = null,
                 override val user: User? = null,
                 override val createdAt: String? = null,
                 override val updatedAt: String? = null) : Content() {
    /**
     * These flags are declared in the body, so the generated equals, hashCode, copy and toString
     * leave them out.
     */
    override var canEdit: Boolean? = null
    override var canDelete: Boolean? = null
    override var isOwner: Boolean? = null
    var isTopicOwner: Boolean? = null
}
