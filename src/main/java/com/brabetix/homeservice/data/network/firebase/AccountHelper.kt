/*
 * Keeps this device registered for push delivery and mirrors the Firebase sign-in into Android's
 * AccountManager. The FCM token and a language extension go to the notification API, and also to
 * the Akuvox push-offline endpoint when a unit id is saved in preferences. Separately, the
 * Firebase user's ID token is stored as an auth token on an account of type "com.plus.app". When
 * the caller passes no token, one is fetched asynchronously and the work continues in the success
 * callback. Errors from the network calls and from token fetching are ignored.
 */
package com.brabetix.homeservice.data.network.firebase

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.model.api.RegisterNotificationRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxPushOfflineRequest
import com.brabetix.homeservice.ui.language.languageExtension
import com.brabetix.homeservice.util.observe
import org.koin.core.KoinComponent
import java.util.Locale

object AccountHelper  : KoinComponent {
    /**
     * Resolved from the Koin root scope on first access rather than when the object is created.
     */
    val akuvoxRepository by lazy {
        getKoin().rootScope.get<AkuvoxRepository>()
    }

    fun sendRegistrationToServer(context: Context, deviceId: String, token: String? = null, locale: Locale? = null) {
        // Locale precedence is the explicit argument, then Store.locale, then English.
        val locale = locale ?: Store.locale ?: Locale.ENGLISH

        // Without a token, nothing is sent unless the FCM lookup succeeds, because the failure
        // callback is empty.
        if (token != null) { _sendRegistrationToServer(context, deviceId, token, locale) } else {
            getFCMToken(
                callbackOnSuccess = {
                    _sendRegistrationToServer(context, deviceId, it, locale)
                },
                callbackOnFailed = {
                })
        }
    }

    private fun _sendRegistrationToServer(context: Context, deviceId: String, token: String, locale: Locale) {
        val languageExtension = locale.languageExtension

        val parameter = RegisterNotificationRequest(token, languageExtension)

        // A null repository in the callback falls back to the unauthenticated repository; both
        // responses are discarded.
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null) {
                it.registerNotification(deviceId, parameter).observe().subscribe({}, {})
            } else {
                ApiRepositoryProvider.provideApiUnAuthRepository().registerNotification(deviceId, parameter).observe().subscribe({}, {})
            }
        }

        val defaultPrefs = PreferenceHelper.defaultPrefs(context)
        // Runs independently of the API registration above, and only when AKUVOX_LOG_IN_UNIT_ID
        // holds a value.
        val akuvoxDeviceId = defaultPrefs.getString(PreferenceHelper.AKUVOX_LOG_IN_UNIT_ID, null)
        if (akuvoxDeviceId != null) {
            akuvoxRepository?.registerPushOffline(akuvoxDeviceId, AkuvoxPushOfflineRequest(token))?.observe()
                    ?.subscribe({

                    }, {

                    })
        }
    }

    fun setupAccountManager(context: Context, token: String? = null) {
        try {
            val firebaseAuth = FirebaseAuth.getInstance()
            val user = firebaseAuth.currentUser
            if (user != null) {
                if (token == null) {
                    // Passing true forces a fresh ID token; only a successful task with a non-null
                    // token reaches the AccountManager.
                    user.getIdToken(true)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                task.result?.token?.let {
                                    _setupAccountManager(context, it)
                                }
                            }
                        }
                        .addOnFailureListener {

                        }
                } else {
                    _setupAccountManager(context, token)
                }
            } else {
                // With no signed-in user, or after any exception, the account is removed so no old
                // token remains stored.
                removeFromAccountManager(context)
            }
        } catch (e: Exception) {
            removeFromAccountManager(context)
        }
    }

    private fun _setupAccountManager(context: Context, token: String) {
        try {
            val accountManager = AccountManager.get(context)
            if (accountManager != null) {
                val accounts = accountManager.getAccountsByType("com.plus.app")

                val firebaseAuth = FirebaseAuth.getInstance()
                // The name is taken from the user's email, then their display name, then
                // "<app_name> User".
                val accountName = (if (firebaseAuth.currentUser != null) firebaseAuth.currentUser?.email else null)
                        ?: (if (firebaseAuth.currentUser != null) firebaseAuth.currentUser?.displayName else null)
                        ?: "${context.getString(R.string.app_name)} User" // Must not null

                val account = Account(accountName, "com.plus.app")
                if (accounts.isEmpty()) {
                    // Only 1 account at a time, if not exist add new.
                    accountManager.addAccountExplicitly(account, null, null)
                }

                // The token type is the package_name string resource; the token is set whether or
                // not the account was just added.
                accountManager.setAuthToken(account, context.getString(R.string.package_name), token)
                Log.d("AccountHelper", "Save to AccountManager")
            }
        } catch (e: IllegalArgumentException) { }
    }

    fun removeFromAccountManager(context: Context) {
        val accountManager = AccountManager.get(context)
        if (accountManager != null) {
            // Only the first account of this type is removed, with no callback or handler.
            val accounts = accountManager.getAccountsByType("com.plus.app")

            if (accounts.isNotEmpty()) {
                val account = accounts[0]
                accountManager.removeAccount(account, null, null)
            }
        }
    }

    fun getFCMToken(callbackOnSuccess: (String) -> Unit, callbackOnFailed: (Exception) -> Unit) {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
            // A null token becomes an empty string, so the success callback always receives a
            // non-null value.
            val token = it.token ?: ""

            callbackOnSuccess(token)
        }.addOnFailureListener {
            callbackOnFailed(it)
        }
    }
}
