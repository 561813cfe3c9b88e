/*
 * Room data-access interface for stored PushNotification rows. Every read is ordered newest first
 * by descending _id. LiveData queries let the UI observe changes, and suspend variants serve
 * one-shot reads.
 */
package com.brabetix.homeservice.data.database.notification

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brabetix.homeservice.model.api.notification.PushNotification

@Dao
interface NotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotification(notification: PushNotification)

    @Query("SELECT * FROM notification ORDER BY _id DESC")
    fun getNotifications(): LiveData<List<PushNotification>>

    @Query("SELECT * FROM notification ORDER BY _id DESC")
    suspend fun getNotificationsSuspend(): List<PushNotification>

    /**
     * Removes every row matching this type and unit, so all notifications of one feature for one
     * unit go at once.
     */
    @Query("DELETE FROM notification WHERE type = :featureId AND data_unitId = :unitId")
    suspend fun deleteNotification(featureId: String, unitId: String)

    @Query("SELECT * FROM notification WHERE isRead = 0 ORDER BY _id DESC")
    fun getUnreadNotifications(): LiveData<List<PushNotification>>

    /**
     * Marks read every notification of this feature (its type) and unit, not just one row.
     */
    @Query("UPDATE notification SET isRead = 1 WHERE type = :featureId AND data_unitId = :unitId")
    suspend fun markAsRead(featureId: String, unitId: String)

    @Query("UPDATE notification SET isRead = 1 WHERE _id = :notificationId")
    suspend fun markAsRead(notificationId: Int)

    /**
     * Keeps the keepingNumber rows with the highest _id and deletes the rest. For example, with
     * ids 1 to 10 and keepingNumber 3, rows 1 to 7 are removed.
     */
    @Query("DELETE FROM notification WHERE _id NOT IN (SELECT _id FROM notification ORDER BY _id DESC LIMIT :keepingNumber)")
    suspend fun deleteOldestNotifications(keepingNumber: Int)

    @Query("DELETE FROM notification")
    suspend fun deleteAll()
}
