/*
 * Base for presenter-backed fragments. onCreate attaches this fragment as the presenter's view and
 * builds an AnalyticProvider from the required context. onDestroy detaches the presenter after the
 * framework teardown. Unlike the activities, there is no guardRoute call. The message and language
 * helpers read the same AppMessage preferences through the fragment's context.
 */
package com.brabetix.homeservice.ui.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.util.toJson
import org.json.JSONObject
import java.util.Locale

abstract class BaseFragment<in V : BaseView, T : BasePresenter<V>> : Fragment(), BaseView {

    private var analyticProvider: AnalyticProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPresenter is read here, so a subclass must provide it before super.onCreate returns.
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

    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }

    /**
     * The cached string is parsed as an object keyed by message code. Each value is an object
     * keyed by language whose value is the message JSON itself. An empty localized entry yields
     * default title and message, chosen by isErrorCase.
     */
    fun getAppMessagePreferences(message_code: String, isErrorCase: Boolean): JSONObject {

       val pref = context?.getSharedPreferences("AppMessage", Context.MODE_PRIVATE)
       val jsonObject = JSONObject(pref?.getString("AppMessage", ""))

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
     * Uses exact Locale equality, so, for example, Locale("th", "TH") does not match Locale("th")
     * and returns EN.
     */
    fun getLanguage(): String {
        var locale = Store.getLocale()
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
    /**
     * Declared var, but only the presenter held when onCreate runs is attached, and onDestroy
     * detaches whichever one is held then.
     */
    protected abstract var mPresenter: T
}
