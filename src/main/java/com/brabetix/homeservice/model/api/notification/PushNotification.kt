/*
 * Room entity that stores each push notification as one row, with its payload flattened into the
 * same row.
 */
package com.brabetix.homeservice.model.api.notification

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default _id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "notification")
data class PushNotification(
    @PrimaryKey(autoGenerate = true)
    val _id: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val type: String? = null,
    val createdAt: String? = null,
    val isRead: Boolean = false,
    @Embedded(prefix = "data_")
    val data: PushNotificationData? = null
)
