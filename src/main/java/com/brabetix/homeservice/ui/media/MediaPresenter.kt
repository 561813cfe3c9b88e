/*
 * Wraps each URL in a ZoomableImage for the attached view and forwards close requests to it; both
 * calls do nothing while mView is null.
 */
package com.brabetix.homeservice.ui.media

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MediaPresenter : BasePresenterImpl<MediaContract.View>(), MediaContract.Presenter {
    override fun start() {

    }

    override fun init(images: List<String>, initialPosition: Int) {
        mView?.onMediaReceived(images.map { MediaAdapter.UIMediaModel.ZoomableImage(it)}, initialPosition)
    }

    override fun closed() {
        mView?.onClosed()
    }

    override fun destroy() {

    }
}
