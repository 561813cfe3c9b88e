/*
 * Shared shape for community content items, with every field nullable; content, isOwner, canEdit
 * and canDelete are var, so they can change after creation.
 */
package com.brabetix.homeservice.model.api.community

abstract class Content {
    abstract val id: String?
    abstract var content: String?
    abstract val user: User?
    abstract val createdAt: String?
    abstract val updatedAt: String?
    abstract var isOwner: Boolean?
    abstract var canEdit: Boolean?
    abstract var canDelete: Boolean?
}
