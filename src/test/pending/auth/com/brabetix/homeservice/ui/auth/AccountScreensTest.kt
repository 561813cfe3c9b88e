package com.brabetix.homeservice.ui.auth

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.repository.pdpa.PdpaRepositoryImpl
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.ui.notificationsettings.NotificationSettingsActivity
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentContract
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentPresenter
import com.brabetix.homeservice.ui.profile.ProfileActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer

/** J03.03, J03.11, J03.12, J03.14: the welcome feed, profile, notification switch and PDPA consent. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private lateinit var server: BackendServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), PreferenceHelper.IS_FIRST_TIME, false)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun signIn() = FirebaseAuth.getInstance().run {
        if (!signInWithEmailAndPassword("somchai@example.com", "secret1").isSuccessful) createUserWithEmailAndPassword("somchai@example.com", "secret1")
    }

    @Test
    fun signedOutWelcomeShowsThePublicNews() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        awaitMain { activity.findViewById<RecyclerView>(R.id.listNews).adapter!!.itemCount == 2 }
        assertEquals("offset=0&limit=5", server.requests("GET", "announcements/family").single().query)
    }

}
