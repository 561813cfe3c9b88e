/*
 * Base for presenter-backed localized activities. onCreate attaches this activity as the
 * presenter's view, calls guardRoute and creates the AnalyticProvider. onDestroy runs the
 * framework teardown first and then detaches the presenter. It also resolves cached server
 * messages from the AppMessage preferences by message code and current language, falling back to
 * default strings.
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

abstract class BaseV2Activity<in V: BaseView,T :BasePresenter<V>>: LocalizationActivity() , BaseView {

    private var analyticProvider: AnalyticProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPresenter is read inside onCreate, so it must already be available when the subclass
        // calls super.onCreate.
        mPresenter.attachView(this as V)
        (application as AppController).guardRoute(this)
        analyticProvider = AnalyticProvider(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun sendScreenView(screenName: String) {
        analyticProvider?.sendScreenView(screenName)
    }

    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }

    protected abstract val mPresenter: T

    /**
     * Walks two nested JSON strings: the root object by message_code, then that object by language
     * key. Its value is parsed as the returned message object. For an empty localized value,
     * isErrorCase picks either the error or the success default title and message.
     */
    fun getAppMessagePreferences(message_code: String, isErrorCase: Boolean): JSONObject {

       val pref = this.getSharedPreferences("AppMessage", Context.MODE_PRIVATE)
       val jsonObject = JSONObject(pref.getString("AppMessage", ""))

       val jsonMessage = jsonObject.getString(message_code)
       val jsonLanguage = JSONObject(jsonMessage)

       val message = jsonLanguage.getString(getLanguage())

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
     * Maps the stored locale to the message JSON's language keys by exact Locale equality. Any
     * unmatched locale, such as zh_HK, yields EN.
     */
    fun getLanguage(): String {
        val locale = Store.getLocale()
        return if (locale == Locale("th")) {
            "TH"
        } else if (locale == Locale.JAPANESE) {
            "JA"
        } else if (locale == Locale.TRADITIONAL_CHINESE) {
            "ZH-HANT"
        } else if (locale == Locale.SIMPLIFIED_CHINESE) {
            "ZH-HANS"
        } else {
            "EN"
        }
    }
}
