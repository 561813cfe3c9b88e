/*
 * Drives NewFirebaseAuthManager over FirebaseAuth under Robolectric. It signs up a new user, asks
 * for a token, signs out and asks again. Callbacks are delivered through the main looper, so each
 * step idles it before anything is checked. The outcomes list keeps the order in which the success
 * and failure callbacks fired.
 */
package com.brabetix.homeservice.data.network.firebase

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.facebook.FacebookSdk
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewFirebaseAuthManagerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aTokenOnlyWhileSignedIn() {
        // The manifest names no Facebook app id.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication() as Context)
        val manager = NewFirebaseAuthManager(FirebaseAuth.getInstance())
        val outcomes = mutableListOf<String>()
        // The nanoTime in the address makes a new account each run, so sign-up isn't refused for
        // an existing email.
        manager.signUp("resident${System.nanoTime()}@example.com", "secret1", {}, { outcomes.add("sign-up failed") })
        shadowOf(Looper.getMainLooper()).idle()
        manager.getToken({ outcomes.add("token") }, { outcomes.add("no token") })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isSignIn())

        var signedOut = false
        manager.signOut(Robolectric.buildActivity(Activity::class.java).get()) { signedOut = true }
        // After signOut, getToken must take its failure path, so "no token" becomes the second
        // outcome.
        manager.getToken({ outcomes.add("token") }, { outcomes.add("no token") })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(signedOut)
        assertFalse(manager.isSignIn())
        assertEquals(listOf("token", "no token"), outcomes)
    }
}
