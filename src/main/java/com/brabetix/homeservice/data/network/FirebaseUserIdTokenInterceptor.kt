/*
 * Attaches the current Firebase ID token as the raw Authorization value, with no scheme prefix.
 * The OkHttp call thread is blocked until the token task completes.
 */
package com.brabetix.homeservice.data.network

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's Firebase ID token as the Authorization header; with nobody signed in,
 * or when the token cannot be had, the request goes out unchanged.
 */
class FirebaseUserIdTokenInterceptor(private val auth: FirebaseAuth = FirebaseAuth.getInstance()) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = try {
            // false lets Firebase return a cached, unexpired token. Tasks.await blocks the calling
            // thread, and any exception it throws is caught below so the request goes out without
            // the header.
            auth.currentUser?.let { Tasks.await(it.getIdToken(false)).token }
        } catch (e: Exception) {
            null
        }
        val request = chain.request()
        return chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", token).build())
    }
}
