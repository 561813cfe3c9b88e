/*
 * Loads pages of ten history entries for the unit stored by init through the authenticated
 * repository and reports each result to the view. Every subscription is added to
 * mCompositeDisposable, and every view call goes through the nullable mView.
 */
package com.brabetix.homeservice.ui.homecare.history

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class HomeCareHistoryPresenter : BasePresenterImpl<HomeCareHistoryContract.View>(), HomeCareHistoryContract.Presenter {

    var unitId: String = ""

    override fun init(unitId: String) {
        this.unitId = unitId
    }

    override fun fetchData(currentPage: Int) {
        mView?.showLoading()
        // If no repository is provided, no request is made.
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            repository?.let { apiService ->
                val observable = apiService.getHomeCareHistory(unitId, 10, currentPage*10)
                mCompositeDisposable.add(observe(observable)
                    .subscribe({
                    mView?.hideLoading()
                    // A count of zero shows the empty state instead of adding rows.
                    if (it.count > 0) {
                        it.items.forEach { it.sortSubItemAttachments() }
                        mView?.addData(it)
                    } else mView?.showNoData()
                    // The expiry date is reported for every successful response, empty ones
                    // included.
                    mView?.showExpiredDate(it._expiredAt)
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                }))
            }
        }
    }

    override fun start() {
        // Do nothing
    }

    override fun destroy() {
        // DO nothing
    }
}
