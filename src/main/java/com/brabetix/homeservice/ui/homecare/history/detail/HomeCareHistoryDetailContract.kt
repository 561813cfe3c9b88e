/*
 * Declares the presenter and view types that the detail screen and its presenter are built on.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeCareHistoryDetailContract {

    interface Presenter : BasePresenter<View>

    interface View : BaseView
}
