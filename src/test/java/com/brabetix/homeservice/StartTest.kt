/*
 * Drives the app's entry points under Robolectric, with AppController as the application and a
 * local BackendServer started before each test and stopped after it. One test runs the splash
 * screen three times under different sign-in and first-run settings and checks which activity it
 * starts each time. The other feeds link intents to DeepLinkActivity and checks the started
 * activity. tearDown stops Koin after the server, so the next test's application can start its
 * modules again.
 */
package com.brabetix.homeservice

import android.content.Intent
import android.net.Uri
import com.brabetix.homeservice.ui.SplashScreenActivity
import com.brabetix.homeservice.ui.deeplink.DeepLinkActivity
import com.brabetix.homeservice.ui.language.LanguageActivity
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.data.database.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.BackendServer

/** The ways into the app: the launcher, and links, with AppController and its modules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppController::class)
class StartTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theLauncherRoutesFirstRunSignedOutAndSignedIn() {
        // The three checks run in order on the same preferences. A signed-out first run expects
        // the language screen, signed-out alone the welcome screen, and signed-in the main screen.
        signedIn(false)
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()), PreferenceHelper.IS_FIRST_TIME, true)
        assertEquals(LanguageActivity::class.java.name, splash())
        signedIn(false)
        assertEquals(WelcomeActivity::class.java.name, splash())
        signedIn()
        assertEquals(MainActivity::class.java.name, splash())
    }

    private fun splash(): String? {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        var started: String? = null
        // Polls until nextStarted() gives a non-null name and keeps it in started, because the
        // splash's next screen need not be started within setup().
        waitUntil { nextStarted().also { started = it } != null }
        return started
    }

    @Test
    fun aLinkOpensItsScreenAndABareLinkTheApp() {
        signedIn()
        // The target URL is encoded so it travels whole as the url query parameter of the app
        // link. It uses the same host and port as the stub server's own pages.
        val url = Uri.encode("http://127.0.0.1:18089/pages/a")
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("homeservice://app/webview?url=$url"))).setup()
        var started: String? = null
        waitUntil { nextStarted().also { started = it } != null }
        assertEquals(WebActivity::class.java.name, started)
        // A page of another host does not open in the web view, which would send it the token: the app opens instead.
        val elsewhere = Uri.encode("http://example.com/pages/a")
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("homeservice://app/webview_token?url=$elsewhere"))).setup()
        waitUntil { nextStarted().also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started)
        // A link with no path opens the main screen. This check reads nextStarted() once without
        // waiting, so that start must already happen during setup().
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("homeservice://app"))).setup()
        assertEquals(MainActivity::class.java.name, nextStarted())
    }
}
