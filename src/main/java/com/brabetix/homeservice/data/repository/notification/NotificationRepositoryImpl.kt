/*
 * Implements notification storage as a thin layer over NotificationDao, with every method
 * delegating to one DAO call. The LiveData from the two queries is returned as the DAO gives it,
 * so observers see DAO updates directly. The writes are suspend functions and must be called from
 * a coroutine. The only value this class adds is the fixed count passed when pruning.
 */
package com.brabetix.homeservice.data.repository.notification

import androidx.lifecycle.LiveData

import com.brabetix.homeservice.data.database.notification.NotificationDao
import com.brabetix.homeservice.model.api.notification.PushNotification

class NotificationRepositoryImpl(val notificationDao: NotificationDao) : NotificationRepository {
    override fun getNotifications(): LiveData<List<PushNotification>> = notificationDao.getNotifications()

    override fun getUnreadNotifications(): LiveData<List<PushNotification>> = notificationDao.getUnreadNotifications()

    override suspend fun insert(notification: PushNotification) {
        notificationDao.insertNotification(notification)
    }

    override suspend fun deleteOldestNotifications() {
        // The count 20 is fixed here, so callers of deleteOldestNotifications cannot choose it;
        // how the DAO applies it is decided in its query.
        notificationDao.deleteOldestNotifications(20)
    }

    override suspend fun deleteFeatureNotification(featureId: String, unitId: String) {
        // Deletion by feature and unit calls the DAO's deleteNotification, whose name differs from
        // this method's.
        notificationDao.deleteNotification(featureId, unitId)
    }

    override suspend fun deleteAll() {
        notificationDao.deleteAll()
    }

    override suspend fun markAsRead(notificationId: Int) {
        notificationDao.markAsRead(notificationId)
    }

    override suspend fun markAsRead(featureId: String, unitId: String) {
        notificationDao.markAsRead(featureId, unitId)
    }
}
