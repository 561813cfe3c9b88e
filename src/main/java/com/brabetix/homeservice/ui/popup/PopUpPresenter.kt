/*
 * Popup-screen presenter whose start and destroy hooks are empty, so it loads and releases
 * nothing.
 */
package com.brabetix.homeservice.ui.popup

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class PopUpPresenter : BasePresenterImpl<PopUpContract.View>(), PopUpContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }
}
