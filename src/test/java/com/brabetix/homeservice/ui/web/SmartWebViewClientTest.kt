/*
 * Checks how SmartWebViewClient routes links loaded in a WebView, depending on whether its host is
 * an activity or a fragment. shouldOverrideUrlLoading returns true when it takes the link away
 * from the page. What it did instead is read from the shadow's started activities and from the
 * host's finishing state. Links with an hsaevent query go to the callback, plain web links stay in
 * the page for an activity host, and other schemes are passed to an outside app.
 */
package com.brabetix.homeservice.ui.web

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartWebViewClientTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun linksGoToTheAppTheBrowserOrTheCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        val redirects = mutableListOf<String>()
        // The callback keeps only its first argument, the event value taken from the link's query.
        val client = SmartWebViewClient(activity) { query, _ -> redirects += query }

        // The value PAYMENT_SUCCESS is passed to the callback, and the page does not load the
        // link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/pay?hsaevent=PAYMENT_SUCCESS"))
        assertEquals(listOf("PAYMENT_SUCCESS"), redirects)

        // A web link stays in the page when the client serves an activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // A phone link is consumed and opened through a view intent, while the web screen stays
        // open.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:021234567"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertFalse(activity.isFinishing)

        // Any other scheme is handed to the app that owns it and the web screen closes.
        assertTrue(client.shouldOverrideUrlLoading(webView, "lineapp://ti/p/resident"))
        assertEquals("lineapp", shadowOf(activity).nextStartedActivity.data!!.scheme)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPhoneLinkWithoutAPhoneAppLeavesThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With activity checking on, starting an intent that no registered activity resolves
        // raises an error instead of being recorded.
        shadowOf(activity.application).checkActivities(true)

        // The phone link is still consumed even though nothing can open it, and the failed start
        // does not escape the client.
        assertTrue(SmartWebViewClient(activity).shouldOverrideUrlLoading(WebView(activity), "tel:021234567"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The page stays open here, unlike in the other-scheme case, which closes the screen.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun webLinksInsideAnEmbeddedPageOpenTheInAppBrowser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it already has its activity when the client
        // starts one.
        activity.supportFragmentManager.beginTransaction().add(fragment, "web").commitNow()

        // With a fragment host, a web link is taken out of the page instead of loading in it.
        assertTrue(SmartWebViewClient(fragment).shouldOverrideUrlLoading(WebView(activity), "https://127.0.0.1/news"))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        // The started activity receives the link under its URL extra.
        assertEquals("https://127.0.0.1/news", started.getStringExtra(WebActivity.URL))
    }
}
