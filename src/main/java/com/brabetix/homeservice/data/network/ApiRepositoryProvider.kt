/*
 * Builds the network repositories, pairing each service with a token and a quality-weighted
 * language list. The authenticated repository comes through a callback: when connected it waits
 * for a Firebase token, and when offline it is built at once with an empty token. getLanguage maps
 * the stored locale to the language list that both the unauthenticated and authenticated
 * repositories receive.
 */
package com.brabetix.homeservice.data.network

import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.data.network.auth.ApiAuthService
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.data.network.unauth.ApiUnAuthRepository
import com.brabetix.homeservice.data.network.unauth.ApiUnAuthService
import com.brabetix.homeservice.service.OnionShackRepository
import com.brabetix.homeservice.service.OnionShackService
import com.brabetix.homeservice.util.Connectivity
import java.util.Locale

object ApiRepositoryProvider {
    fun provideApiUnAuthRepository(): ApiUnAuthRepository {
        return ApiUnAuthRepository(ApiUnAuthService.create(), getLanguage())
    }

    fun provideOnionShackRepository(): OnionShackRepository {
        return OnionShackRepository(
            "Bearer YOUR_ONION_SHACK_TOKEN",
            OnionShackService.create()
        )
    }

    /**
     * The callback gets null only when token retrieval fails while connected; offline it always
     * gets a repository.
     */
    fun provideApiAuthRepository(callback: (ApiAuthRepository?) -> Unit) {
        if (Connectivity.isConnected()) {
            FirebaseAuthManager.getToken({
                callback(ApiAuthRepository(it, ApiAuthService.create(), getLanguage()))
            }, {
                callback(null)
            })
        } else {
            callback(ApiAuthRepository("", ApiAuthService.create(), getLanguage()))
        }
    }

    /**
     * Passes the Firebase token through, or null if retrieval fails, without checking connectivity
     * first.
     */
    fun getToken(callback: (String?) -> Unit) {
        FirebaseAuthManager.getToken({
            callback(it)
        }, {
            callback(null)
        })
    }

    /**
     * Matching uses Locale equality, so a Japanese locale yields "ja, en;q=0.9, *;q=0.3", while
     * "th_TH" is not equal to Locale("th") and falls to the English-first default.
     */
    fun getLanguage(): String {
        return when (Store.getLocale()) {
            Locale("th") -> "th, en;q=0.9, *;q=0.3"
            Locale.JAPANESE -> "ja, en;q=0.9, *;q=0.3"
            Locale.TRADITIONAL_CHINESE -> "zh-Hant, en;q=0.9, *;q=0.3"
            Locale.SIMPLIFIED_CHINESE -> "zh-Hans, en;q=0.9, *;q=0.3"
            else -> "en, th;q=0.9, *;q=0.3"
        }
    }
}
