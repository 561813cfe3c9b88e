/*
 * Links the media viewer's presenter and view: the presenter takes URL strings and a starting
 * position, and replies through the view's callbacks.
 */
package com.brabetix.homeservice.ui.media

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MediaContract {

    interface Presenter : BasePresenter<MediaContract.View> {
        fun init(images: List<String>, initialPosition: Int)
        fun closed()

    }

    interface View : BaseView {
        fun onMediaReceived(image : List<MediaAdapter.UIMediaModel.ZoomableImage>, initialPosition: Int)
        fun onClosed()

    }

}
