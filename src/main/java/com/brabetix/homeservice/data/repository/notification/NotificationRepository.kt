/*
 * Declares local notification storage: observable lists for all and unread notifications, plus
 * suspending calls to insert, prune, delete and mark entries read. Reads are LiveData, writes must
 * run in a coroutine.
 */
package com.brabetix.homeservice.data.repository.notification

import androidx.lifecycle.LiveData

import com.brabetix.homeservice.model.api.notification.PushNotification

interface NotificationRepository {
    fun getNotifications(): LiveData<List<PushNotification>>
    fun getUnreadNotifications(): LiveData<List<PushNotification>>
    suspend fun insert(notification: PushNotification)
    suspend fun deleteOldestNotifications()
    suspend fun deleteFeatureNotification(featureId: String, unitId: String)
    suspend fun deleteAll()
    suspend fun markAsRead(notificationId: Int)
    /**
     * This overload marks entries by feature and unit instead of by a single notification id.
     */
    suspend fun markAsRead(featureId: String, unitId: String)
}
