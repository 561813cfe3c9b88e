/*
 * Splits the More menu screen into a presenter and a view. The presenter reacts to a picked menu
 * item or unregisters notifications. The view shows the menu, opens each destination screen and
 * runs sign-out with its progress display.
 */
package com.brabetix.homeservice.ui.more

import com.brabetix.homeservice.model.menu.GenericMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MoreContract {

    interface Presenter: BasePresenter<View> {
        fun selectMenu(menu: Menu)
        fun unregisterNotification(deviceId: String?, callback: () -> Unit)
    }

    interface View: BaseView {
        fun bindMenu(menu: List<GenericMenu>)
        fun launchProfile()
        fun launchBrabetixLounge()
        fun launchLanguage()
        fun launchNotificationSettings()
        fun launchGoogleAssistant()
        fun launchTermOfService()
        fun signOut()
        fun showSignOut()
        fun hideSignOut()
    }
}
