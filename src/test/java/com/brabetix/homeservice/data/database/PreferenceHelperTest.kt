/*
 * Checks that PreferenceHelper writes values into the default preferences and reads them back,
 * including per-popup read flags and per-user, per-device selection maps. It also checks that
 * clear() resets only some keys. Everything is written first and read back, then clear runs and
 * the reads show which values fell back and which survived.
 */
package com.brabetix.homeservice.data.database

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceHelperTest {

    @After
    fun tearDown() {
        // Resets the global Koin context so that each test's application starts without one
        // already running.
        stopKoin()
    }

    @Test
    fun valuesRoundTripAndClearResetsOnlyItsKeys() {
        val context = RuntimeEnvironment.getApplication() as Context
        val prefs = PreferenceHelper.defaultPrefs(context)
        PreferenceHelper.set(prefs, PreferenceHelper.USER_ID, "u1")
        PreferenceHelper.set(prefs, PreferenceHelper.NOTIFICATION_COUNT, 3)
        PreferenceHelper.set(prefs, PreferenceHelper.HOME_AUTOMATION_LOCAL_MODE, true)
        PreferenceHelper.setReadPopup(context, "p1")
        PreferenceHelper.saveHomeAutomationSelection(context, "u1", "d1", mapOf("mode" to "cool"))

        assertEquals("u1", PreferenceHelper.get(prefs, PreferenceHelper.USER_ID, ""))
        assertEquals(3, PreferenceHelper.get(prefs, PreferenceHelper.NOTIFICATION_COUNT, 0))
        assertTrue(PreferenceHelper.isPopupIsRead(context, "p1"))
        assertEquals(mapOf("mode" to "cool"), PreferenceHelper.getHomeAutomationSelection(context, "u1", "d1"))
        // The selection saved for d1 reads back null for d2, so selections are kept per device and
        // not only per user.
        assertNull(PreferenceHelper.getHomeAutomationSelection(context, "u1", "d2"))

        PreferenceHelper.clear(context)

        assertNull(PreferenceHelper.get<String>(prefs, PreferenceHelper.USER_ID))
        // The count reads 0 after clear although the default passed is 5, so clear writes 0 rather
        // than removing the key. The local-mode flag stays true, so clear leaves that key alone.
        assertEquals(0, PreferenceHelper.get(prefs, PreferenceHelper.NOTIFICATION_COUNT, 5))
        assertEquals(true, PreferenceHelper.get(prefs, PreferenceHelper.HOME_AUTOMATION_LOCAL_MODE, false))
        assertEquals(false, PreferenceHelper.isPopupIsRead(context, "p1"))
    }
}
