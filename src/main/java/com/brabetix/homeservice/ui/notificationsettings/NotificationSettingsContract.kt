/*
 * Pairs the settings screen's view, which receives a menu list to show, with a presenter that adds
 * nothing to the base contract.
 */
package com.brabetix.homeservice.ui.notificationsettings

import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface NotificationSettingsContract {
    interface Presenter : BasePresenter<View>
    interface View : BaseView {
        fun bindData(menu: List<Menu>)
    }
}
