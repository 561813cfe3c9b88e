/*
 * Immutable record for one video entry, holding its image and video URL strings.
 */
package com.brabetix.homeservice.model.api.video_playlist

data class YoutubeVideo(
        val createdAt: String,
        val displayName: String,
        val imageUrl:String,
        val objectId: String,
        val updatedAt: String,
        val youtubeUrl: String
)
