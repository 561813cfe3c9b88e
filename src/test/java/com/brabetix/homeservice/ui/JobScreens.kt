package com.brabetix.homeservice.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.model.Hut
import com.facebook.FacebookSdk
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The seed's unit, as the home screen hands it to a feature. */
val seedHome = Hut(unitId = "unit-a101", projectId = "proj-riverside")

/** Every text the view tree shows. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Starts [screen] signed in, as its start() does with [extras], on the app's own Koin and endpoint (the backend
 * stand-in the caller started), and asserts that it comes to show each of [shown].
 */
fun <T : Activity> screenShows(screen: Class<T>, extras: Intent.() -> Unit, vararg shown: String): T {
    val app = RuntimeEnvironment.getApplication()
    // The manifest names no Facebook app id; OkHttpBuilder asks the Facebook SDK for its cache.
    FacebookSdk.setApplicationId("0")
    @Suppress("DEPRECATION")
    FacebookSdk.sdkInitialize(app)
    FirebaseAuth.getInstance().createUserWithEmailAndPassword("somchai@example.com", "secret123")
    FirebaseAuth.getInstance().signInWithEmailAndPassword("somchai@example.com", "secret123")
    val activity = Robolectric.buildActivity(screen, Intent(app, screen).apply(extras)).setup().get()
    val end = System.currentTimeMillis() + 10_000
    fun missing() = shown.filter { s -> texts(activity.window.decorView).none { s in it } }
    while (missing().isNotEmpty() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    assertTrue("not shown: ${missing()} in ${texts(activity.window.decorView)}", missing().isEmpty())
    return activity
}
