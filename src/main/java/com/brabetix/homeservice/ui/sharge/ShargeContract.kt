/*
 * Pairs the screen's view callbacks with its presenter type, so ShargeActivity and ShargePresenter
 * depend only on these interfaces.
 */
package com.brabetix.homeservice.ui.sharge

import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ShargeContract {

    interface View : BaseView {
        fun bindData(profile: Profile)
        fun showLoading()
        fun hideLoading()
        fun enableButton(url: String?)
        fun disableButton()
    }

    interface Presenter : BasePresenter<View>

}
