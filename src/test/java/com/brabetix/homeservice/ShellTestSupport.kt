/*
 * Helpers shared by the app tests: a polling wait that runs the main looper, a reader for started
 * activities, and a sign-in set-up.
 */
package com.brabetix.homeservice

import android.os.Looper
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs the main looper (and lets the app's background requests answer) until [done] or 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        // idleFor moves the paused main looper's clock 50 ms and runs what comes due; the real
        // sleep gives background threads time to answer. On timeout the loop just ends, so callers
        // assert afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** The next activity the app started, as its class name (null if none). */
fun nextStarted(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

/** Past the first run, signed in (or not) with the seed user's e-mail. */
fun signedIn(signedIn: Boolean = true) {
    // Marks the first run as done, which the launcher reads: with it still true, StartTest expects
    // the language screen.
    PreferenceHelper.set(PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()), PreferenceHelper.IS_FIRST_TIME, false)
    val auth = FirebaseAuth.getInstance()
    // Signing out first makes each call start from no user.
    auth.signOut()
    // The sign-in task is checked as soon as it returns; if it has not succeeded, the user is
    // created instead, which in FirebaseAuth also signs it in.
    if (signedIn) auth.signInWithEmailAndPassword("somchai@example.com", "secret123").takeIf { it.isSuccessful }
            ?: auth.createUserWithEmailAndPassword("somchai@example.com", "secret123")
}
