/*
 * Pairs the main screen's presenter with a view that can show a privilege button from an icon URL.
 */
package com.brabetix.homeservice.ui.main

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MainContract {

    interface Presenter : BasePresenter<MainContract.View> {

    }

    interface View: BaseView {

        fun setPrivilegeButton(iconUrl: String)

    }
}
