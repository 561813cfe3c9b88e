/*
 * Reads app settings from Firebase Remote Config and hands decoded values to callbacks. The init
 * block loads bundled defaults. fetch downloads and activates server values until one fetch
 * succeeds. Each getter waits on fetch, reads one key and decodes its JSON with Gson. Because the
 * success flag lives in the companion object, it is shared by every instance.
 */
package com.brabetix.homeservice.data.network.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.model.api.MultiLanguageMessage
import com.brabetix.homeservice.model.menu.DynamicMenu
import java.util.Locale

class FirebaseRemoteConfigManager {
    val mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Seconds a fetched config may be served from cache before fetch goes back to the server;
     * 43200 is 12 hours.
     */
    var cacheExpiration : Long = 43200

    companion object {
        private var fetchSuccess = false
        /**
         * Parameter keys looked up with getString; their fallback values come from
         * remote_config_defaults.
         */
        val LOGIN_PRIORITY = "login_priority_android"
        val FORGOT_PASSWORD = "forgot_password_android"
        val VOICE_CONTROL = "voice_control_android"
        val BRABETIX_FAMILY_URL = "brabetix_family_privilege_url"
        val HOME_WALLPAPER = "home_wallpaper"
        val PRIVILEGE_DYNAMIC_BUTTON = "privilege_dynamic_button"
        val LOGO_IMAGE = "logo_image"
        val HOME_CARE_NOTICE = "home_care_notice"
        val GOOGLE_ASSISTANT_TUTORIAL = "google_assistant_tutorial"
        val THEME = "theme"
        val TERM_AND_CONDITION = "term_and_condition"
        val APP_MESSAGE = "app_message_mobile_version"
    }

    init {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        mFirebaseRemoteConfig.setConfigSettings(configSettings)
        // Defaults give getString a value for each key listed in the XML before any fetch and
        // whenever fetching fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
    }

    fun fetch(onSuccess : (mRemoteConfig: FirebaseRemoteConfig) -> Unit)  {
        // Once any instance has fetched successfully, this returns current values at once with no
        // network call, so later server changes are not read for the life of the process.
        if (fetchSuccess) {
            onSuccess(mFirebaseRemoteConfig)
        } else {
            val info = mFirebaseRemoteConfig.info
            val configSettings = info.configSettings
            // cacheExpiration drops to 0 only when the active settings report developer mode.
            if (configSettings.isDeveloperModeEnabled) {
                cacheExpiration = 0
            }

            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            // onSuccess runs whether or not the task succeeded. On failure the
                            // flag stays false, so the next call fetches again, and the caller
                            // sees defaults or earlier activated values.
                            if (task.isSuccessful) {
                                fetchSuccess = true
                                // Fetched values only become visible to getString after
                                // activation.
                                mFirebaseRemoteConfig.activateFetched()
                            }
                            onSuccess(mFirebaseRemoteConfig)
                        }
                    })
        }
    }

    fun getPrivilegeDynamicButton(onSuccess: (data: DynamicMenu) -> Unit) {
        fetch() {
            val singleObj = it.getString(PRIVILEGE_DYNAMIC_BUTTON)
            try {
                val gson = Gson()
                // If decoding throws, the exception is swallowed and onSuccess is never called,
                // unlike the other getters, which pass null.
                onSuccess(gson.fromJson(singleObj, DynamicMenu::class.java))
            } catch (e : Exception) {}
        }
    }

    fun getHomeCareNotice(onSuccess: (data: String?) -> Unit) {
        fetch() {
            val singleObj = it.getString(HOME_CARE_NOTICE)
            try {
                val gson = Gson()
                val multiLanguage = gson.fromJson(singleObj, MultiLanguageMessage::class.java)
                // Locale equality compares language, country and variant, so only a bare Thai
                // locale selects th. For example, th_TH falls through to the English text.
                onSuccess(if (Store.getLocale() == Locale("th")) multiLanguage.th else multiLanguage.en)
            } catch (e : Exception) {
                onSuccess(null)
            }
        }
    }

    fun getGoogleAssistantTutorial(onSuccess: (data: String?) -> Unit) {
        fetch {
            val singleObj = it.getString(GOOGLE_ASSISTANT_TUTORIAL)
            try {
                val gson = Gson()
                val multiLanguage = gson.fromJson(singleObj, MultiLanguageMessage::class.java)
                // Same language choice as getHomeCareNotice. Any failure reading or decoding gives
                // the caller null.
                onSuccess(if (Store.getLocale() == Locale("th")) multiLanguage.th else multiLanguage.en)
            } catch (e : Exception) {
                onSuccess(null)
            }
        }
    }
}
