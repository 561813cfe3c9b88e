/*
 * Pairs the playlist screen's view with its presenter: init stores the unit id that fetch
 * requests, and the view receives the loading state, the playlists or an error message.
 */
package com.brabetix.homeservice.ui.video_playlist

import com.brabetix.homeservice.model.api.video_playlist.VideoPlaylist
import com.brabetix.homeservice.model.api.video_playlist.YoutubeVideo
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VideoPlaylistContract {

    interface View: BaseView {

        fun showLoading()
        fun hideLoading()
        fun bindData(playlist: List<VideoPlaylist<YoutubeVideo>>)
    }

    interface Presenter: BasePresenter<View> {

        fun init(unitId: String)
        fun fetch()
    }
}
