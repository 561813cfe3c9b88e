/*
 * Wires plain fragments to a presenter and to analytics the same way as the dialog base, and also
 * looks up localized app messages. getAppMessagePreferences reads a JSON string stored under
 * "AppMessage" in private preferences and takes the entry for message_code. It then takes that
 * entry's value for the code from getLanguage and parses it as the message object. If that value
 * is empty, it builds a title and message from built-in strings.
 */
package com.brabetix.homeservice.ui.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.util.toJson
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

abstract class BaseV2Fragment<V: BaseView, T: BasePresenter<in V>> : Fragment(), BaseView {

    private var analyticProvider: AnalyticProvider? = null

    /**
     * Child class has implement this presenter
     */
    abstract val mPresenter: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this as V)

        analyticProvider = AnalyticProvider(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun sendScreenView(screenName: String) {
        analyticProvider?.sendScreenView(screenName)
    }

    override fun sendEvent(
        category: String,
        action: String,
        label: String?,
        logVersion: String,
        vararg optionalProp: Pair<String, String>
    ) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }

    @Throws(JSONException::class)
    fun getAppMessagePreferences(message_code: String, isErrorCase: Boolean): JSONObject {
        val sharedPref = context?.getSharedPreferences("AppMessage", Context.MODE_PRIVATE)
        val appMessageString = sharedPref?.getString("AppMessage", "")
        // Values are nested JSON strings, keyed first by message code and then by language;
        // getString throws JSONException when either key is missing.
        return JSONObject(appMessageString).getString(message_code).let {
            val message: String? = JSONObject(it).getString(getLanguage())
            // For example, isErrorCase true gives the default error message and the "something
            // went wrong" title, and false gives the success texts.
            if(message.isNullOrEmpty()){
                val defaultMessage = JSONObject()
                defaultMessage.put("message", getString(if(isErrorCase) R.string.error_default_message else R.string.success_default_message))
                defaultMessage.put("title", getString(if(isErrorCase) R.string.error_something_went_wrong else R.string.success_default_message_title))
                JSONObject(defaultMessage.toJson())
            } else {
                // The language entry is itself a JSON string, so it is parsed into the returned
                // object.
                JSONObject(message)
            }
        }
    }

    fun getLanguage(): String{
        // Any locale outside the four listed maps to "EN". Locale equality also compares country,
        // so a locale of language "th" with country "TH" does not equal Locale("th").
        var language = "EN"
        when(Store.getLocale()){
            Locale("th") -> language = "TH"
            Locale.JAPANESE -> language = "JA"
            Locale.TRADITIONAL_CHINESE -> language = "ZH-HANT"
            Locale.SIMPLIFIED_CHINESE -> language = "ZH-HANS"
        }
        return language
    }
}
