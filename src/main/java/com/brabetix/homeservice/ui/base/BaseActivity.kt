/*
 * Base for presenter-backed localized activities. onCreate attaches this activity as the
 * presenter's view, calls the application's guardRoute and sets up analytics, and onDestroy
 * detaches the presenter before the framework teardown. It also reads cached user messages from
 * the AppMessage shared preferences, choosing the entry for the current language and falling back
 * to default strings.
 */
package com.brabetix.homeservice.ui.base

import android.content.Context
import android.os.Bundle
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.AppController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.util.toJson
import org.json.JSONObject
import java.util.Locale

abstract class BaseActivity<in V: BaseView, T : BasePresenter<V>>: LocalizationActivity() , BaseView {

    private var analyticProvider: AnalyticProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPresenter is read during this call, so a subclass must have it available before it
        // calls super.onCreate.
        mPresenter.attachView(this as V)
        (application as AppController).guardRoute(this)
        analyticProvider = AnalyticProvider(this)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun sendScreenView(screenName: String) {
        analyticProvider?.sendScreenView(screenName)
    }

    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }

    protected abstract val mPresenter: T

    /**
     * Reads two nested layers of JSON strings. For example, code E1 in language EN reads the
     * root's E1 string, parses it, takes its EN string and parses that as the result. An empty
     * localized string is replaced by a default message and title, and isErrorCase picks the error
     * or success pair.
     */
    fun getAppMessagePreferences(message_code: String, isErrorCase: Boolean): JSONObject {

        var pref = this.getSharedPreferences("AppMessage", Context.MODE_PRIVATE)
        var jsonObject = JSONObject(pref.getString("AppMessage", ""))

        var JsonMessage = jsonObject.getString(message_code)
        var jsonLanguage = JSONObject(JsonMessage)

        var message = jsonLanguage.getString(getLanguage())

        //If the localized message is null or empty, return the default message (error or success)
        if (message == null || message.isEmpty()) {
            val replaceJson = JSONObject()
            replaceJson.put("message", if (isErrorCase) getString(R.string.error_default_message) else getString(R.string.success_default_message))
            replaceJson.put("title", if (isErrorCase) getString(R.string.error_something_went_wrong) else getString(R.string.success_default_message_title))
            return JSONObject(replaceJson.toJson())
        } else {
            return JSONObject(message)
        }
    }
    /**
     * Maps the stored locale to the language keys in the message JSON. Only exact Locale equality
     * matches, so th_TH or zh_HK falls through to EN.
     */
    fun getLanguage(): String {
        var locale = Store.getLocale()
        if (locale == Locale("th")) {
            return "TH"
        } else if (locale == Locale.JAPANESE) {
            return "JA"
        } else if (locale == Locale.TRADITIONAL_CHINESE) {
            return "ZH-HANT"
        }else if (locale == Locale.SIMPLIFIED_CHINESE) {
            return "ZH-HANS"
        }else
        {
            return "EN"
        }
    }
}
