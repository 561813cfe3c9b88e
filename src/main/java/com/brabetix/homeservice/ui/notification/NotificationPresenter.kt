/*
 * Turns stored push notifications into view calls. The repository list is exposed as LiveData,
 * which the view observes and passes back through handleNotification. A click marks that
 * notification read and opens its action, and deleteAll clears the store.
 */
package com.brabetix.homeservice.ui.notification

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.data.repository.notification.NotificationRepository
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationPresenter(val notificationRepository: NotificationRepository) : BasePresenterImpl<NotificationContract.View>(), NotificationContract.Presenter {

    override var notifications: LiveData<List<PushNotification>> = notificationRepository.getNotifications()

    override fun start() {

    }

    override fun handleNotification(notifications: List<PushNotification>?) {
        // A null list and an empty list both show the empty state. Only a list with at least one
        // item is bound.
        if (!notifications.isNullOrEmpty()) {
            mView?.bindData(notifications)
        } else {
            mView?.showNoData()
        }
    }

    override fun onNotificationClicked(notification: PushNotification) {
        // Marking as read runs in a coroutine, so the view's action below starts without waiting
        // for it to finish.
        GlobalScope.launch {
            notificationRepository.markAsRead(notification._id)
        }
        mView?.launchNotificationAction(notification)
    }

    override fun deleteAll() {
        GlobalScope.launch {
            notificationRepository.deleteAll()
        }
    }

    override fun destroy() {
    }
}
