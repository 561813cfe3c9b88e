/*
 * Presenter for the detail screen. All of its methods have empty bodies, so the activity gets its
 * data straight from the intent.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class HomeCareHistoryDetailPresenter : BasePresenterImpl<HomeCareHistoryDetailContract.View>(), HomeCareHistoryDetailContract.Presenter {

    override fun start() {
    }

    fun init() {
    }

    override fun destroy() {
    }
}
