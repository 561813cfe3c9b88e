/*
 * Singleton facade that forwards every call to one lazily built NewFirebaseAuthManager over
 * FirebaseAuth.getInstance(). Static callers and Koin-injected managers therefore read and change
 * the same sign-in state, and the callbacks behave exactly as the delegate's do.
 */
package com.brabetix.homeservice.data.network.firebase

import com.google.firebase.auth.FirebaseAuth

/**
 * Static access to sign-in for code that is not given a NewFirebaseAuthManager by Koin; it works
 * on the same FirebaseAuth instance.
 */
object FirebaseAuthManager {
    /**
     * Built on first use and reused afterwards; this object holds no other state.
     */
    private val manager by lazy { NewFirebaseAuthManager(FirebaseAuth.getInstance()) }

    fun isSignIn(): Boolean = manager.isSignIn()

    fun getToken(onSuccess: (String) -> Unit, onError: (Exception) -> Unit) = manager.getToken(onSuccess, onError)

    fun signIn(email: String, password: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) =
            manager.signIn(email, password, onSuccess, onError)

    fun signUp(email: String, password: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) =
            manager.signUp(email, password, onSuccess, onError)

    fun facebookSignIn(accessToken: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) =
            manager.facebookSignIn(accessToken, onSuccess, onError)

    fun googleSignIn(idToken: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) =
            manager.googleSignIn(idToken, onSuccess, onError)

    fun resetPassword(email: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) =
            manager.resetPassword(email, onSuccess, onError)

    /**
     * The Activity is passed through for removing the device account; the callback runs after the
     * delegate's local sign-out steps.
     */
    fun signOut(activity: android.app.Activity, callback: () -> Unit) = manager.signOut(activity, callback)
}
