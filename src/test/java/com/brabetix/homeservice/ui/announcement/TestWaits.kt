/*
 * Helpers shared by screen tests. awaitMain pumps the main looper while polling a condition, and
 * signIn makes sure FirebaseAuth has a current user.
 */
package com.brabetix.homeservice.ui.announcement

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (answers come on Rx io threads), failing after 10 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // Checked only while the condition is false, so a condition already true returns without
        // idling.
        check(System.currentTimeMillis() < end) { "timed out" }
        // idle runs everything already posted; the sleep lets io threads post their next answer.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A signed-in resident (made on first use in this JVM), so the authorised repository gets a token. */
fun signIn() {
    FirebaseAuth.getInstance().run {
        if (currentUser == null && !signInWithEmailAndPassword("resident@example.com", "secret").isSuccessful)
            createUserWithEmailAndPassword("resident@example.com", "secret")
    }
}
