/*
 * Wraps FirebaseAuth task APIs in success and error callbacks. Each sign-in, sign-up or reset
 * starts a task and reports its outcome through listeners, which Play services run on the main
 * thread by default. The signed-in user lives in FirebaseAuth itself, so isSignIn and getToken
 * reflect a sign-in only once its task has succeeded. signOut also clears the Facebook session,
 * the device account and RuntimeCache.
 */
package com.brabetix.homeservice.data.network.firebase

import android.app.Activity
import com.facebook.login.LoginManager
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.brabetix.homeservice.data.network.RuntimeCache

/**
 * Signs the user in and out of Firebase Auth (e-mail, Facebook, Google) and hands out the
 * signed-in user's ID token, the one the backend takes as Authorization.
 */
class NewFirebaseAuthManager(private val firebaseAuth: FirebaseAuth) {

    /**
     * True from a successful sign-in or sign-up until signOut.
     */
    fun isSignIn(): Boolean = firebaseAuth.currentUser != null

    /**
     * With nobody signed in, onError gets an IllegalStateException.
     */
    fun getToken(onSuccess: (String) -> Unit, onError: (Exception) -> Unit) {
        val user = firebaseAuth.currentUser
        if (user == null) {
            onError(IllegalStateException("No user is signed in"))
            return
        }
        // false returns the cached token unless it has expired, in which case Firebase fetches a
        // new one first.
        user.getIdToken(false)
                .addOnSuccessListener { result ->
                    val token = result.token
                    // A successful result with a null token still goes to onError, so onSuccess
                    // always receives a real string.
                    if (token != null) onSuccess(token) else onError(IllegalStateException("No ID token"))
                }
                .addOnFailureListener { onError(it) }
    }

    fun signIn(email: String, password: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        // onSuccess gets no user object; callers read the user back from FirebaseAuth.
        firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener { onSuccess() }
                .addOnFailureListener { onError(it) }
    }

    fun signUp(email: String, password: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        // A successful sign-up also signs the new account in, so isSignIn becomes true.
        firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener { onSuccess() }
                .addOnFailureListener { onError(it) }
    }

    fun facebookSignIn(accessToken: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        signInWithCredential(FacebookAuthProvider.getCredential(accessToken), onSuccess, onError)
    }

    fun googleSignIn(idToken: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        // The second argument is the Google access token, passed as null because only the ID token
        // is used.
        signInWithCredential(GoogleAuthProvider.getCredential(idToken, null), onSuccess, onError)
    }

    fun resetPassword(email: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        // Success means the reset e-mail request was accepted; the sign-in state does not change.
        firebaseAuth.sendPasswordResetEmail(email)
                .addOnSuccessListener { onSuccess() }
                .addOnFailureListener { onError(it) }
    }

    /**
     * Signs out of Firebase and Facebook, drops the stored device account and the cached profile,
     * then runs the callback.
     */
    fun signOut(activity: Activity, callback: () -> Unit) {
        // The steps run in this order with no result reported; the callback runs last, on the
        // calling thread.
        firebaseAuth.signOut()
        LoginManager.getInstance().logOut()
        AccountHelper.removeFromAccountManager(activity)
        RuntimeCache.clear()
        callback()
    }

    /**
     * Shared by Facebook and Google sign-in; the credential's provider decides which kind of
     * account is signed in.
     */
    private fun signInWithCredential(credential: AuthCredential, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener { onSuccess() }
                .addOnFailureListener { onError(it) }
    }
}
