/*
 * Defines how the notification inbox screen and its presenter talk. The presenter exposes the
 * stored notifications as LiveData, and the view observes it and hands each value back to
 * handleNotification, which answers with bindData or showNoData. Row taps and clear-all go from
 * the view to the presenter.
 */
package com.brabetix.homeservice.ui.notification

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Contract between the in-app notification inbox and its presenter; the notifications come from
 * the local store and are observed, so every change there redraws the inbox.
 */
interface NotificationContract {

    interface View : BaseView {
        fun bindData(notifications: List<PushNotification>)

        /**
         * Shown when there is nothing to list; the view also clears its rows.
         */
        fun showNoData()

        /**
         * Opens what the notification is about, as a tap on the push itself would.
         */
        fun launchNotificationAction(notification: PushNotification)
    }

    interface Presenter : BasePresenter<View> {
        var notifications: LiveData<List<PushNotification>>

        /**
         * Takes each value observed from [notifications].
         */
        fun handleNotification(notifications: List<PushNotification>?)

        /**
         * Marks the notification read and opens it.
         */
        fun onNotificationClicked(notification: PushNotification)

        fun deleteAll()
    }
}
