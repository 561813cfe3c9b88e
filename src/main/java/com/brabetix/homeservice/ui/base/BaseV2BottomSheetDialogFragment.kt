/*
 * Bottom-sheet counterpart of the base fragment. onCreate attaches this sheet as the presenter's
 * view and creates the AnalyticProvider, and the send methods forward to it. There are no message
 * or language helpers here.
 */
package com.brabetix.homeservice.ui.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brabetix.homeservice.data.network.AnalyticProvider

abstract class BaseV2BottomSheetDialogFragment<in V : BaseView, T : BasePresenter<V>> : BottomSheetDialogFragment(), BaseView {

    private var analyticProvider: AnalyticProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this as V)
        analyticProvider = AnalyticProvider(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy means that, with BasePresenterImpl, the presenter's
        // subscriptions are disposed only after the sheet's own teardown.
        mPresenter.detachView()
    }

    override fun sendScreenView(screenName: String) {
        analyticProvider?.sendScreenView(screenName)
    }

    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }

    protected abstract val mPresenter: T
}
