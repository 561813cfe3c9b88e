/*
 * Shared set-up and waiting helpers for the auth presenter tests. startBackend points
 * RetrofitFactory at a fresh BackendServer, clears RuntimeCache and signs out, so every test
 * begins with no user and an empty cache. Presenters answer from background threads, and awaitMain
 * polls the test's condition between main-looper runs. Calls keeps each view callback as a string,
 * in order, for comparison.
 */
package com.brabetix.homeservice.ui.auth

import android.os.Looper
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.data.network.RuntimeCache
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.time.Duration

/** Runs the main looper, its clock going on, until [done] holds (answers come from the backend stand-in on other threads). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The deadline is checked after each idle step, so a condition that never holds fails with
        // "timed out" after about ten seconds instead of hanging.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** The backend stand-in, with the app's services pointed at it, and nobody signed in. */
fun startBackend(): BackendServer {
    val server = BackendServer.start()
    // If pointing the services at the server fails, the server is stopped before rethrowing, so it
    // does not outlive a setUp that never reaches tearDown.
    try {
        RetrofitFactory.endpoint = server.baseUrl()
        RuntimeCache.clear()
        FirebaseAuth.getInstance().signOut()
    } catch (e: Throwable) {
        server.stop()
        throw e
    }
    return server
}

/** An e-mail user of the Firebase Auth stand-in (kept for the JVM's life), signed out again. */
fun emailUser(email: String, password: String) {
    FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
    FirebaseAuth.getInstance().signOut()
}

/** What a screen was told, in order. */
class Calls {
    val list = mutableListOf<String>()
    fun add(call: String) {
        list.add(call)
    }
    operator fun contains(call: String) = call in list
    override fun toString() = list.toString()
}
