/*
 * Loads the playlists for one unit and drives the view. start triggers fetch, which shows loading
 * and subscribes to the repository call. On success or failure it hides loading first, then binds
 * the items or shows the error text. The subscription is kept in mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.video_playlist

import com.brabetix.homeservice.data.repository.video_playlist.VideoPlaylistRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class VideoPlaylistPresenter(val repository: VideoPlaylistRepository): BasePresenterImpl<VideoPlaylistContract.View>(), VideoPlaylistContract.Presenter {

    /**
     * Null until init runs; fetch then falls back to an empty id.
     */
    private var unitId: String? = null

    override fun init(unitId: String) {

        this.unitId = unitId
    }

    override fun start() {

        fetch()
    }

    override fun fetch() {

        mView?.showLoading()
        mCompositeDisposable += repository.getXTVideoPlaylist(unitId ?: "")
            .observe()
            .subscribe({
                mView?.hideLoading()
                mView?.bindData(it.items)
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
    }

    override fun destroy() {

    }
}
