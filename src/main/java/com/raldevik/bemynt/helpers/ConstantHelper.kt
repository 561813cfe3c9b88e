package com.raldevik.bemynt.helpers

import android.content.Context
import com.cyvelin.android.sdk.AppySDK
import kotlin.jvm.JvmStatic

class ConstantHelper {
    companion object {
        @JvmStatic
        fun init(_context: Context) {
            context = _context
        }

        lateinit var context: Context
        /**
         * Recomputed on each access, so a change to isProduction takes effect on the next call.
         */
        val baseApiDomain
            get() = if (AppySDK.instance().isProduction) "https://napi.sdkhost.example" else "https://napi-staging.sdkhost.example"
        /**
         * When set, replaces the staging and production control API address below (for a local
         * stand-in); it must end with a slash.
         */
        var controlApiHost: String? = null
        val controlApiDomain
            get() = controlApiHost ?: if (AppySDK.instance().isProduction) "https://ha.sdkhost.example/v3/" else "https://ha-staging.sdkhost.example/v3/"
    }
}
