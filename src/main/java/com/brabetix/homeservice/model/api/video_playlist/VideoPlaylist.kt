/*
 * Named playlist holder whose item list type T is chosen by the caller.
 */
package com.brabetix.homeservice.model.api.video_playlist

data class VideoPlaylist<T> (
        val createdAt: String,
        val displayName: String,
        val items : List<T>,
        val objectId: String,
        val updatedAt: String
)
