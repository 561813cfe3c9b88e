/*
 * Describes a topic heading with its title, reply count and update time, typed as Content like
 * Reply.
 */
package com.brabetix.homeservice.model.api.community

data class TitleSection(val title: String? = null,
                    val numberReplies: Int = 0,
                    override val updatedAt: String? = null) : Content() {

    /**
     * Only id, user and createdAt have private setters, so outside code cannot change them; the
     * permission flags start false, not null as in Reply.
     */
    override var id: String? = null
        private set
    override var user: User? = null
        private set
    override var content: String? = null
    override var createdAt: String? = null
        private set
    override var isOwner: Boolean? = false
    override var canEdit: Boolean? = false
    override var canDelete: Boolean? = false
}
