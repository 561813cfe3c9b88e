/*
 * Writes a version-1 database file with raw SQLite, then opens it through AppDatabase so Room's
 * migrations bring it to the current schema. Each DAO is then used on the migrated file and its
 * effect checked with direct SQL counts or reads. runBlocking lets the test call the suspend
 * notification queries.
 */
package com.brabetix.homeservice.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.model.api.notification.PushNotificationData
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard
import com.brabetix.homeservice.model.database.orvibo.OrviboHome
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A user's version-1 file (only orvibo_home, the table MIGRATION_1_2 starts from) goes through
 * MIGRATION_1_2 ... MIGRATION_5_6 into the version-6 schema Room validates, then every DAO query
 * runs on it.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseMigrationTest {

    @After
    fun tearDown() {
        // Stops any Koin the application started, so the next test can start it again.
        stopKoin()
    }

    /**
     * Reads the first column of the first row as a long; use closes the cursor afterwards.
     */
    private fun AppDatabase.longOf(sql: String, vararg args: Any): Long =
            openHelper.readableDatabase.query(sql, args).use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun version1FileMigratesAndEveryDaoRuns() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        // An earlier test of this JVM may have opened the app's database already.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The file is written where the app's database lives, so Room finds an existing version-1
        // database.
        val file = context.getDatabasePath("hsa.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `orvibo_home` (`unit_id` TEXT NOT NULL, `username` TEXT NOT NULL, `password_md5` TEXT NOT NULL, `family_id` TEXT, PRIMARY KEY(`unit_id`))")
            execSQL("INSERT INTO orvibo_home VALUES ('u1', 'me', 'md5', NULL)")
            // Sets SQLite's user_version, which Room compares with the schema version to choose
            // the migrations to run.
            version = 1
            // Closed so Room has the file to itself.
            close()
        }

        // The migrations run when Room first opens the file, at the first DAO call below; a schema
        // mismatch fails there.
        val db = AppDatabase.getDatabase(context)

        // u1 gets family f1; u2 is then added and removed, leaving one row.
        db.orviboDao().updateFamilyId("u1", "f1")
        db.orviboDao().insertOrviboHome(OrviboHome("u2", "you", "md5"))
        db.orviboDao().deleteOrviboHome("u2")
        assertEquals(1L, db.longOf("SELECT COUNT(*) FROM orvibo_home WHERE unit_id = ? AND family_id = ?", "u1", "f1"))
        assertEquals(1L, db.longOf("SELECT COUNT(*) FROM orvibo_home"))

        // Two cards are saved and t1 is deleted; only t1's absence is checked.
        db.savingCreditCardDao().insertCreditCard(SavingCreditCard("t1", "4111"))
        db.savingCreditCardDao().insertCreditCard(SavingCreditCard("t2", "5555"))
        db.savingCreditCardDao().deleteCreditCard("t1")
        assertEquals(0L, db.longOf("SELECT COUNT(*) FROM saving_credit_card WHERE cardToken = ?", "t1"))

        val dao = db.notificationDao()
        dao.insertNotification(PushNotification(title = "a", type = "MAIL_BOX", data = PushNotificationData(unitId = "u1")))
        dao.insertNotification(PushNotification(title = "b", type = "MAIL_BOX", data = PushNotificationData(unitId = "u2")))
        dao.insertNotification(PushNotification(title = "c", type = "CHAT", data = PushNotificationData(unitId = "u1")))
        // Listed newest first: inserted a, b, c and read back c, b, a.
        assertEquals(listOf("c", "b", "a"), dao.getNotificationsSuspend().map { it.title })

        // Marking by type and unit matches only a; the next line marks c by its id, so b alone
        // stays unread.
        dao.markAsRead("MAIL_BOX", "u1")
        dao.markAsRead(dao.getNotificationsSuspend().first { it.title == "c" }._id)
        assertEquals(listOf("b"), dao.getNotificationsSuspend().filter { !it.isRead }.map { it.title })
        // The nested data survives storage and reading, unitId included.
        assertEquals("u2", dao.getNotificationsSuspend().first { it.title == "b" }.data?.unitId)

        // Removes b (MAIL_BOX, u2); with a and c left, deleteOldestNotifications(1) removes a, the
        // older one.
        dao.deleteNotification("MAIL_BOX", "u2")
        dao.deleteOldestNotifications(1)
        assertEquals(listOf("c"), dao.getNotificationsSuspend().map { it.title })

        db.clearAll()
        // clearAll empties both notification and orvibo_home, so their counts add up to 0.
        assertEquals(0L, db.longOf("SELECT COUNT(*) FROM notification") + db.longOf("SELECT COUNT(*) FROM orvibo_home"))
    }
}
