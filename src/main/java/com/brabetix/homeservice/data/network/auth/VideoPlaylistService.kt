/*
 * Declares one RxJava GET that fetches a unit's YouTube categories as a ListResponse of
 * VideoPlaylist items, each typed over YoutubeVideo.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.video_playlist.VideoPlaylist
import com.brabetix.homeservice.model.api.video_playlist.YoutubeVideo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface VideoPlaylistService {

    @GET("me/units/{unitId}/partners/brabetix/xt/youtube/categories")
    fun getXTVideoPlaylist(@Path("unitId") unitId: String): Observable<ListResponse<VideoPlaylist<YoutubeVideo>>>
}
