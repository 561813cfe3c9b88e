/*
 * Shared helpers for screen tests that read what a view tree shows and act on it as a user would.
 * screenShows starts an activity signed in, then waits through awaitShown, which pumps the main
 * looper until texts finds each wanted string. tapShown clicks the nearest listening ancestor of a
 * shown text. galleryPhoto and pickPhoto answer the app's photo chooser with a registered content
 * uri or with a camera-style result. Everything runs on Robolectric's main looper, with short
 * sleeps letting background answers arrive.
 */
package com.brabetix.homeservice.ui

import com.brabetix.homeservice.signedIn
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.model.Hut
import com.facebook.FacebookSdk
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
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
    // Runs before the activity is built, so the screen's first onCreate already comes after
    // sign-in.
    signedIn()
    // setup() runs create, start, resume and makes the window visible, so the layout exists before
    // the wait; the extras lambda adds what the screen's start would.
    val activity = Robolectric.buildActivity(screen, Intent(app, screen).apply(extras)).setup().get()
    awaitShown({ activity.window.decorView }, *shown)
    return activity
}

/** Runs the main looper until the view [root] gives (e.g. a dialog's) shows each of [shown]. */
fun awaitShown(root: () -> View?, vararg shown: String) {
    // A ten-second wall-clock limit, since answers can come from other threads that the looper
    // doesn't drive.
    val end = System.currentTimeMillis() + 10_000
    // A wanted string counts as shown when any shown text contains it, so "Accept" also matches
    // "Accept all"; a null root shows nothing, so everything stays missing.
    fun missing() = shown.filter { s -> root()?.let(::texts).orEmpty().none { s in it } }
    while (missing().isNotEmpty() && System.currentTimeMillis() < end) {
        // idleFor advances the looper clock 50 ms and runs what becomes due, so posted delays
        // elapse; the sleep gives background threads time to post.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    // On failure the message lists the strings still missing and every text seen instead.
    assertTrue("not shown: ${missing()} in ${root()?.let(::texts)}", missing().isEmpty())
}

/**
 * Taps [text] as a finger does: the click goes to the nearest view around the shown text that listens for clicks,
 * and fails when none does (a click target that doesn't wrap what it stands for can't be hit).
 */
fun tapShown(root: View, text: String) {
    // Depth-first in child order, skipping invisible views and all their children; the match is
    // exact after trimming, unlike awaitShown's substring test.
    fun find(v: View): View? = if (v.visibility != View.VISIBLE) null
        else if (v is TextView && v.text.toString().trim() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
    val shown = requireNotNull(find(root)) { "\"$text\" not shown" }
    // Walks from the text's view up through its parents, stopping where the parent is no longer a
    // View, and takes the first one with a click listener.
    val target = generateSequence(shown) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
    assertTrue("nothing around \"$text\" takes the tap", target != null)
    target!!.performClick()
    // Idles so that whatever the click posts, such as dialogs or started activities, has happened
    // before the caller looks.
    shadowOf(Looper.getMainLooper()).idle()
}

/** A gallery pick's answer: a uri whose picture [photo] the content resolver gives. */
fun galleryPhoto(screen: Activity, photo: Bitmap): Intent {
    // PNG is lossless, so the quality of 100 has no effect on the bytes.
    val png = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(screen.contentResolver).registerInputStream(Uri.parse("content://media/1"), ByteArrayInputStream(png.toByteArray()))
    return Intent().setData(Uri.parse("content://media/1"))
}

/** Taps "Add photo", picks the gallery (an answer with a uri) or the camera in the chooser, and hands [answer] back as the picker's result. */
fun pickPhoto(screen: Activity, answer: Intent) {
    tapShown(screen.window.decorView, "Add photo")
    // Relies on the chooser listing the camera at index 0 and the gallery at index 1.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(if (answer.data != null) 1 else 0)
    // Delivers answer with RESULT_OK to the activity last started for a result, as if the picker
    // had finished.
    shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer)
}
