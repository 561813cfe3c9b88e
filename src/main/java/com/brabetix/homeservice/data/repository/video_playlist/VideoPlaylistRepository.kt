/*
 * Declares how a unit's playlist of YouTube videos is fetched, returned as an RxJava Observable of
 * a list response.
 */
package com.brabetix.homeservice.data.repository.video_playlist

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.video_playlist.VideoPlaylist
import com.brabetix.homeservice.model.api.video_playlist.YoutubeVideo

import io.reactivex.Observable

interface VideoPlaylistRepository {

    fun getXTVideoPlaylist(unitId : String): Observable<ListResponse<VideoPlaylist<YoutubeVideo>>>
}
