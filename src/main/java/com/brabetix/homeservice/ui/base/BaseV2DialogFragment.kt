/*
 * Gives dialog fragments a presenter lifecycle and analytics forwarding. onCreate attaches the
 * fragment as the presenter's view and builds an AnalyticProvider, onDestroy detaches it, and both
 * tracking methods hand their arguments to that provider.
 */
package com.brabetix.homeservice.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.brabetix.homeservice.data.network.AnalyticProvider

abstract class BaseV2DialogFragment<V: BaseView, T: BasePresenter<in V>> : DialogFragment(),
    BaseView {

    private var analyticProvider: AnalyticProvider? = null

    /**
     * Child class has implement this presenter
     */
    protected abstract val mPresenter: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes each subclass also implements V.
        mPresenter.attachView(this as V)

        analyticProvider = AnalyticProvider(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun sendScreenView(screenName: String) {
        // Until onCreate has run, the provider is null and the call does nothing.
        analyticProvider?.sendScreenView(screenName)
    }

    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }
}
