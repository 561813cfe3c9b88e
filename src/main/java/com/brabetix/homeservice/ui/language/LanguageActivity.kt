/*
 * Shows a language picker whose buttons appear only when the matching FeatureConfig flag is on. A
 * tap calls the presenter's select method and logs an analytics event. The presenter answers by
 * calling setAppLanguage with a Locale. That method clears RuntimeCache, applies the locale and
 * opens the welcome screen on first launch. It then closes this screen and registers the device
 * for notifications in that language.
 */
package com.brabetix.homeservice.ui.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.FeatureConfig
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.data.network.firebase.AccountHelper
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.util.alertError

import java.util.Locale

class LanguageActivity : BaseActivity<LanguageContract.View, LanguageContract.Presenter>(), LanguageContract.View {

    override var mPresenter: LanguageContract.Presenter = LanguagePresenter()

    companion object {
        // Launches the picker without extras, so what it shows depends only on FeatureConfig.
        fun start(activity: Activity) {
            val intent = Intent(activity, LanguageActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        // A disabled language is set to GONE rather than INVISIBLE, so it takes no space and the
        // remaining buttons close up.
        findViewById<TextView>(R.id.buttonEnglish).visibility = if (FeatureConfig.LANGUAGE_ENGLISH) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.buttonThai).visibility = if (FeatureConfig.LANGUAGE_THAI) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.buttonJapanese).visibility = if (FeatureConfig.LANGUAGE_JAPANESE) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.buttonChineseSimplified).visibility = if (FeatureConfig.LANGUAGE_CHINESE_SIMPLIFIED) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.buttonChineseTraditional).visibility = if (FeatureConfig.LANGUAGE_CHINESE_TRADITIONAL) View.VISIBLE else View.GONE

        // Each handler forwards to the presenter first, then records the choice under the LANGUAGE
        // category.
        findViewById<TextView>(R.id.buttonEnglish).setOnClickListener {
            mPresenter.selectEnglish()
            this.sendEvent("LANGUAGE", "SELECT", "ENGLISH")
        }
        findViewById<TextView>(R.id.buttonThai).setOnClickListener {
            mPresenter.selectThai()
            this.sendEvent("LANGUAGE", "SELECT", "THAI")
        }
        findViewById<TextView>(R.id.buttonJapanese).setOnClickListener {
            mPresenter.selectJapanese()
            this.sendEvent("LANGUAGE", "SELECT", "JAPANESE")
        }
        findViewById<TextView>(R.id.buttonChineseSimplified).setOnClickListener {
            mPresenter.selectChineseSimplified()
            this.sendEvent("LANGUAGE", "SELECT", "CHINESE_SIMPLIFIED")
        }
        findViewById<TextView>(R.id.buttonChineseTraditional).setOnClickListener {
            mPresenter.selectChineseTraditional()
            this.sendEvent("LANGUAGE", "SELECT", "CHINESE_TRADITIONAL")
        }

        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        this.sendScreenView("LANGUAGE")
    }

    override fun setAppLanguage(locale: Locale) {
        // Cleared first, so nothing held in RuntimeCache outlives the language switch.
        RuntimeCache.clear()
        this.setLanguage(locale)
        val prefs = PreferenceHelper.defaultPrefs(this)
        // IS_FIRST_TIME defaults to true when unset. The first pick stores false and routes to
        // WelcomeActivity, while later picks just close the picker.
        if (prefs.getBoolean(PreferenceHelper.IS_FIRST_TIME, true)) {
            PreferenceHelper.set(prefs, PreferenceHelper.IS_FIRST_TIME, false)
            WelcomeActivity.start(this)
        }
        // finish runs on both paths, so the picker leaves the back stack. Registration below still
        // runs because finish only schedules the close.
        finish()
        this.registerNotification(locale)
    }

    override fun showError(message: String) {
        alertError(message)
    }

    /**
     * Sends this device's ANDROID_ID together with the chosen locale to AccountHelper.
     */
    private fun registerNotification(locale: Locale) {
        val deviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        AccountHelper.sendRegistrationToServer(this, deviceID, locale = locale)
    }
}
