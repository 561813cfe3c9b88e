/*
 * Implements the playlist repository by handing the call straight to the injected
 * VideoPlaylistService, adding no caching, mapping or error handling of its own.
 */
package com.brabetix.homeservice.data.repository.video_playlist

import com.brabetix.homeservice.data.network.auth.VideoPlaylistService
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.video_playlist.VideoPlaylist
import com.brabetix.homeservice.model.api.video_playlist.YoutubeVideo

import io.reactivex.Observable

class VideoPlaylistRepositoryImpl constructor(val service: VideoPlaylistService) : VideoPlaylistRepository {

    override fun getXTVideoPlaylist(unitId : String): Observable<ListResponse<VideoPlaylist<YoutubeVideo>>> {
        // The unit id passes through unchanged, and emissions and errors come from the service
        // stream.
        return service.getXTVideoPlaylist(unitId)
    }
}
