/*
 * Decides what a community user may do with topics and replies by matching permission strings
 * against either the user's root permissions or the permissions for one category. Each public
 * check first tries a category-scoped permission. It then falls back to an "own_" permission that
 * also needs the user's id to equal the author's id.
 */
package com.brabetix.homeservice.model.api.community

data class User(
        val firstName: String? = null,
        val lastName: String? = null,

        // Role of the user
        val role: String? = null,

        val avatarUrl: String? = null,
        val displayName: String? = null,
        val permissions: Permission? = null,

        val id: String? = null) {

    /**
     * Admins and moderators get fixed labels, and every other role shows displayName.
     */
    fun getSensorDisplayName(): String? = when (role) {
        "admin" -> "Admin"
        "moderator" -> "นิติบุคคล"
        else -> displayName
    }

    fun canCreateTopic(): Boolean = can(listOf("own_topics:write"))

    fun canEditTopic(topic: Topic): Boolean {
        // When the topic has no category slug, scope is null, so the category permission is
        // checked against root permissions instead.
        return checkPermissions(listOf("categories_topics:write"), scope = topic.category?.slug)
                || checkPermissions(listOf("own_topics:write"), isOwner = this.id == topic.user?.id)
    }

    fun canDeleteTopic(topic: Topic): Boolean {
        return checkPermissions(listOf("categories_topics:delete"), scope = topic.category?.slug)
                || checkPermissions(listOf("own_topics:delete"), isOwner = this.id == topic.user?.id)
    }

    fun canEditReply(reply: Reply, categorySlug: String): Boolean {
        return checkPermissions(listOf("categories_replies:write"), scope = categorySlug)
                || checkPermissions(listOf("own_replies:write"), isOwner = this.id == reply.user?.id)
    }

    fun canDeleteReply(reply: Reply, categorySlug: String): Boolean {
        return checkPermissions(listOf("categories_replies:delete"), scope = categorySlug)
                || checkPermissions(listOf("own_replies:delete"), isOwner = this.id == reply.user?.id)
    }

    /**
     * A null isOwner counts as met, so the scoped checks never look at ownership.
     */
    private fun checkPermissions(permissions: List<String>, isOwner: Boolean? = null, scope: String? = null): Boolean {
        return can(permissions, scope = scope) && (isOwner ?: true)
    }

    // True when the user holds every one of the target permissions in the given scope
    private fun can(targetPermissions: List<String>, scope: String? = null): Boolean {
        val userPermissionsInScope = if (scope == null) {
            this.permissions?.root
        } else {
            this.permissions?.categories?.get(scope)
        }

        // An empty target list passes. Otherwise every target must be present, and a missing
        // permission set fails. For example, ["a","b"] against {"a"} maps to [true,false] and
        // returns false.
        return (targetPermissions.isEmpty() or !targetPermissions.map { userPermissionsInScope?.contains(it) ?: false }.contains(false))
    }
}
