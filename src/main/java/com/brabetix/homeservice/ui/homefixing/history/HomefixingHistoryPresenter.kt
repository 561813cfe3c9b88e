/*
 * Loads a unit's home-fixing history from the repository and hands the result to the attached
 * view. The presenter shows the loading indicator around the request and turns any failure into
 * one code-and-message string.
 */
package com.brabetix.homeservice.ui.homefixing.history

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe

class HomefixingHistoryPresenter constructor(val repository: HomefixingRepository) : BasePresenterImpl<HomefixingHistoryContract.View>(), HomefixingHistoryContract.Presenter {
    override fun fetchData(unitId: String) {
        mView?.showLoading()
        // Both the success and the error callbacks hide loading, so each request that shows the
        // indicator also clears it. Calls on mView do nothing when no view is attached.
        repository.getHomeFixingHistories(unitId).observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.bindData(it.result)
                }, {
                    mView?.hideLoading()
                    val errorMessage = it.getErrorMessage()
                    mView?.showError("${errorMessage.code?.toString()} ${errorMessage.message}")
                })
    }

    override fun start() {

    }

    override fun destroy() {

    }
}
