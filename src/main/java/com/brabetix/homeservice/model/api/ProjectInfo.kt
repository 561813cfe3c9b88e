/*
 * Stores a project's id, name, image URLs, coordinates and timestamps, all defaulting to empty or
 * zero.
 */
package com.brabetix.homeservice.model.api

import com.brabetix.homeservice.model.api.partner.aqi.Air

data class ProjectInfo(
        var objectId: String = "",
        var name: String = "",
        var coverImageUrl: String = "",
        var iconImageUrl: String = "",
        var lat: Double = 0.0,
        var long: Double = 0.0,
        var createdAt: String = "",
        var updatedAt: String = ""
) {
        /**
         * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and
         * cloneWith results start with air null.
         */
        var air: Air? = null

        /**
         * A copy of this project under another object id.
         */
        fun cloneWith(objectId: String): ProjectInfo = copy(objectId = objectId)
}
