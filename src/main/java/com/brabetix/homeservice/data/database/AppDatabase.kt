/*
 * Room database for the app's three stored entities, built once per process through getDatabase
 * and upgraded in place by a chain of hand-written migrations. Each migration moves the schema up
 * one version, and Room runs them in order from the file's stored version up to 6. For example, a
 * device on version 2 runs 2→3, 3→4, 4→5 and 5→6. clearAll empties every table through its DAO.
 */
package com.brabetix.homeservice.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.brabetix.homeservice.data.database.creditcard.SavingCreditCardDao
import com.brabetix.homeservice.data.database.notification.NotificationDao
import com.brabetix.homeservice.data.database.orvibo.OrviboDao
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard
import com.brabetix.homeservice.model.database.orvibo.OrviboHome

/**
 * version must equal the target of the last migration. Raising it without adding a matching
 * Migration to the builder makes Room fail when opening an older file.
 */
@Database(entities = [OrviboHome::class, SavingCreditCard::class, PushNotification::class], version = 6, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun orviboDao(): OrviboDao
    abstract fun savingCreditCardDao(): SavingCreditCardDao
    abstract fun notificationDao(): NotificationDao

    /**
     * Each delete is a separate DAO call run in sequence; an exception part way through leaves the
     * later tables untouched.
     */
    suspend fun clearAll() {
        orviboDao().deleteAll()
        savingCreditCardDao().deleteAll()
        notificationDao().deleteAll()
    }

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // A second thread that waited on the lock rechecks INSTANCE, so only one database is
            // built.
            return INSTANCE ?: synchronized(this) {
                    // applicationContext keeps the process-wide singleton from holding on to the
                    // Activity or other short-lived context passed in.
                    val instance = INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "hsa.db")
                            .addMigrations(
                                MIGRATION_1_2,
                                MIGRATION_2_3,
                                MIGRATION_3_4,
                                MIGRATION_4_5,
                                MIGRATION_5_6)
                            .build()
                    INSTANCE = instance
                    instance
                }
        }

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the saved-card table keyed by cardToken; IF NOT EXISTS lets the step run on
                // a file that already has it.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'saving_credit_card' ('cardToken' TEXT NOT NULL, 'securedCardNumber' TEXT, 'provider' TEXT, 'billingEmail' TEXT,PRIMARY KEY('cardToken'))")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `type` TEXT, `data_objectId` TEXT, `data_unitId` TEXT, `data_projectId` TEXT, `data_accessoryId` TEXT, `data_planId` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`objectId` TEXT NOT NULL, `unitId` TEXT, `projectId` TEXT, `accessoryId` TEXT, `planId` TEXT, PRIMARY KEY(`objectId`))")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both notification tables are dropped and recreated, so any notifications stored
                // at version 3 are gone after this step. The new table adds createdAt, isRead and
                // profileImage columns.
                database.execSQL("DROP TABLE `notification`")
                database.execSQL("DROP TABLE `notification_data`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `type` TEXT, `createdAt` TEXT, `isRead` INTEGER NOT NULL, `data_objectId` TEXT, `data_unitId` TEXT, `data_projectId` TEXT, `data_accessoryId` TEXT, `data_profileImage` TEXT, `data_planId` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`objectId` TEXT NOT NULL, `unitId` TEXT, `projectId` TEXT, `accessoryId` TEXT, `profileImage` TEXT, `planId` TEXT, PRIMARY KEY(`objectId`))")

            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ALTER TABLE ADD COLUMN keeps existing rows and fills each of the seven new
                // columns with NULL.
                database.execSQL("DROP TABLE `notification_data`")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_type` TEXT")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_chatroomId` TEXT")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_customerId` TEXT")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_talkerName` TEXT")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_topicId` TEXT")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_slug` TEXT")
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_lastMessageId` TEXT")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Same pattern as 4→5: one nullable column is added and existing rows are kept.
                database.execSQL("ALTER TABLE `notification` ADD COLUMN `data_marketplaceUserId` TEXT")
            }
        }
    }
}
