/*
 * Drives LanguageActivity through its buttons. It checks that the choice is stored by
 * LanguageSetting, applied to the application's resource configuration and clears the first-time
 * flag. A first run then starts WelcomeActivity and finishes, while a signed-in user's change
 * starts nothing. choose() empties the queue of started activities, sets ANDROID_ID, builds the
 * activity, clicks the button and idles the main looper, so posted work is done before anything is
 * asserted.
 */
package com.brabetix.homeservice.ui.language

import android.os.Looper
import android.provider.Settings
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.ui.announcement.signIn
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The chosen language is kept and applied; the first run goes on to the welcome feed. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    /**
     * Captured when the test instance is created, before the test changes the language.
     */
    private val jvmLocale = Locale.getDefault()

    @After
    fun tearDown() {
        stopKoin()
        Locale.setDefault(jvmLocale) // the chosen language is applied to the whole JVM, which later tests share
    }

    private fun choose(button: Int): LanguageActivity {
        // Only what this choice starts counts (signing in or out may start screens of its own).
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        // Gives the device a fixed ANDROID_ID before the activity starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(button).performClick()
        // Runs the work posted by the click so the locale, the preferences and the next screen are
        // all settled.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun chosenLanguageIsKeptAndTheFirstRunGoesToWelcome() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseAuth.getInstance().signOut() // a first run: nobody signed in yet
        val activity = choose(R.id.buttonThai)

        assertEquals(Locale("th"), LanguageSetting.getLanguage(app))
        assertEquals("th", app.resources.configuration.locales[0].language)
        // The default is true, so a missing key also fails this check.
        assertFalse(PreferenceHelper.defaultPrefs(app).getBoolean(PreferenceHelper.IS_FIRST_TIME, true))
        assertEquals(WelcomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        signIn() // later changes come from the More tab
        val again = choose(R.id.buttonChineseTraditional)
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageSetting.getLanguage(app))
        // Pins the language tag the app derives for traditional Chinese.
        assertEquals("zh-Hant", Locale.TRADITIONAL_CHINESE.languageExtension)
        // Nothing is started once a user is signed in.
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
