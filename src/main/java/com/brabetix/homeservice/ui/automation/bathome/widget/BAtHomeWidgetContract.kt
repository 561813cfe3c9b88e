/*
 * Defines the view and presenter pair for the home-automation menu widget: the presenter supplies
 * the menu list, and the view shows it and launches the tapped entry.
 */
package com.brabetix.homeservice.ui.automation.bathome.widget

import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface BAtHomeWidgetContract {
    interface View: BaseView {
        fun bindMenu(menus: List<Menu>)
        fun launchComponentType(title: String?, type: String?)
    }

    interface Presenter : BasePresenter<View> {
        fun init(username: String?, password: String?, projectId: String?)
    }
}
