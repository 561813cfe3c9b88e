/*
 * Sends screen views and custom events to both App Center Analytics and Firebase Analytics,
 * tagging each with the stored user id and the unit id of RuntimeCache.selectedHome. The user id
 * is read from default shared preferences on every call, so the latest value is reported. The
 * companion sendError overloads take the id from RuntimeCache.me instead and report only to App
 * Center.
 */
package com.brabetix.homeservice.data.network

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.appcenter.analytics.Analytics
import com.brabetix.homeservice.data.database.PreferenceHelper

class AnalyticProvider(val context: Context) {

    private val mPrefs: SharedPreferences?
    private val mFirebaseAnalytics: FirebaseAnalytics?

    init {
        mPrefs = PreferenceHelper.defaultPrefs(context)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Builds an App Center property map and a Firebase bundle for the same "View" event. On the
     * Firebase side, UID and UnitID are set as user properties rather than bundle parameters, so
     * they stay attached to later events as well.
     */
    fun sendScreenView(screenName: String) {
        val properties = HashMap<String, String>()
        properties["ScreenName"] = screenName
        properties["AppVersion"] = "48.8.1"
        if (mPrefs != null) {
            val uid = mPrefs.getString(PreferenceHelper.USER_ID, "")
            if (uid != null) {
                properties["UID"] = uid
            }
        }
        // With no selected home, the UnitID key is left out instead of being sent empty.
        val home = RuntimeCache.selectedHome
        if (home != null) {
            properties["UnitID"] = home.unitId
        }
        Analytics.trackEvent("View", properties)

        val bundle = Bundle()
        bundle.putString("ScreenName", screenName)
        bundle.putString("AppVersion", "48.8.1")

        if (mPrefs != null) {
            val uid = mPrefs.getString(PreferenceHelper.USER_ID, "")
            if (uid != null) {
                if (mFirebaseAnalytics != null)
                    mFirebaseAnalytics.setUserProperty("UID", uid)
            }
        }
        val selectedHome = RuntimeCache.selectedHome
        if (selectedHome != null) {
            if (mFirebaseAnalytics != null)
                mFirebaseAnalytics.setUserProperty("UnitID", selectedHome.unitId)
        }
        // Logged after the user properties are set, so this event already carries the current UID
        // and UnitID.
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent("View", bundle)
    }

    /**
     * App Center records the event under category, while Firebase names it after action. Label
     * falls back to an empty string only in the App Center map, and logVersion defaults to "2".
     */
    fun sendEvent(category: String, action: String, label: String?, logVersion: String = "2", optionalProp: List<Pair<String, String>>? = null) {
        val properties = HashMap<String, String>()
        properties["Category"] = category
        properties["Action"] = action
        properties["Label"] = label ?: ""
        properties["AppVersion"] = "48.8.1"
        properties["LogVersion"] = logVersion
        if (mPrefs != null) {
            val uid = mPrefs.getString(PreferenceHelper.USER_ID, "")
            if (uid != null) {
                properties["UID"] = uid
            }
        }
        val home = RuntimeCache.selectedHome
        if (home != null) {
            properties["UnitID"] = home.unitId
        }

        // Pairs are applied after the standard keys, so a pair with the same name overwrites the
        // built-in value. For example, ("Label", "x") replaces the label, and ("UID", …) replaces
        // the stored id.
        optionalProp?.let {
            for (prop in it) {
                properties[prop.first] = prop.second
            }
        }
        Analytics.trackEvent(category, properties)

        val bundle = Bundle()
        bundle.putString("Category", category)
        bundle.putString("Action", action)
        bundle.putString("Label", label)
        bundle.putString("AppVersion", "48.8.1")
        bundle.putString("LogVersion", logVersion)

        // The same pairs go into the Firebase bundle after its fixed keys, so duplicate names win
        // there too.
        optionalProp?.let {
            for (prop in optionalProp) {
                bundle.putString(prop.first, prop.second)
            }
        }

        if (mPrefs != null) {
            val uid = mPrefs.getString(PreferenceHelper.USER_ID, "")
            if (uid != null) {
                if (mFirebaseAnalytics != null)
                    mFirebaseAnalytics.setUserProperty("UID", uid)
            }
        }
        val selectedHome = RuntimeCache.selectedHome
        if (selectedHome != null) {
            if (mFirebaseAnalytics != null)
                mFirebaseAnalytics.setUserProperty("UnitID", selectedHome.unitId)
        }
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(action, bundle)
    }

    companion object {

        /**
         * Reports a failed request as an App Center "Error" event, with the status code sent as
         * text (404 becomes "404"). A null or empty body is omitted.
         */
        fun sendError(url: String, code: Int, body: String?) {
            val params = HashMap<String, String>()
            params["Url"] = url
            params["Code"] = code.toString()

            if (body != null && body.isNotEmpty())
                params["Body"] = body

            // The UID comes from RuntimeCache.me.objectId rather than preferences and is added
            // only when both are non-null.
            if (RuntimeCache.me != null && RuntimeCache.me!!.objectId != null) {
                params["UID"] = RuntimeCache.me!!.objectId!!
            }
            if (RuntimeCache.selectedHome != null) {
                RuntimeCache.selectedHome?.let {
                    params["UnitID"] = it.unitId
                }
            }
            Analytics.trackEvent("Error", params)
        }

        /**
         * Error report keyed by channel. Email, providerId and body are each added only when
         * non-empty, so an absent key means the value was missing or blank. UID and UnitID follow
         * the same rules as the other overload.
         */
        fun sendError(channel: String, email: String?, providerId: String?, body: String?) {
            val params = HashMap<String, String>()
            params["Channel"] = channel

            if (email != null && email.isNotEmpty())
                params["Email"] = email

            if (providerId != null && providerId.isNotEmpty())
                params["ProviderId"] = providerId

            if (body != null && body.isNotEmpty())
                params["Body"] = body

            if (RuntimeCache.me != null && RuntimeCache.me!!.objectId != null) {
                params["UID"] = RuntimeCache.me!!.objectId!!
            }
            if (RuntimeCache.selectedHome != null) {
                RuntimeCache.selectedHome?.let {
                    params["UnitID"] = it.unitId
                }
            }
            Analytics.trackEvent("Error", params)
        }
    }

}
