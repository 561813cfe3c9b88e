/*
 * Presenter for the settings screen whose start and destroy do nothing, because the activity
 * handles toggles and preferences itself.
 */
package com.brabetix.homeservice.ui.notificationsettings

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class NotificationSettingsPresenter : BasePresenterImpl<NotificationSettingsContract.View>(), NotificationSettingsContract.Presenter {
    override fun start() {

    }

    override fun destroy() {
    }
}
