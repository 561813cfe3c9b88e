/*
 * Loads a unit's balance and a paged balance history for the view. init stores the unit id, and
 * start asks for page 0 only once an id is set. Every fetch sends both a balance request and a
 * ten-item history request, and their subscriptions go into the shared composite disposable that
 * destroy clears.
 */
package com.brabetix.homeservice.ui.myaccount_v2.balance

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class MyAccountBalancePresenter : BasePresenterImpl<MyAccountBalanceContract.View>(), MyAccountBalanceContract.Presenter {

    var mUnitId: String? = null

    /**
     * Starts at Int.MAX_VALUE so the first page is never skipped; each history response replaces
     * it with the server's total.
     */
    var allItemCount: Int = Int.MAX_VALUE

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        if (mUnitId != null) {
            fetch(0)
        }
    }

    override fun fetch(page: Int) {
        // 10 history items per page
        val offset = page * 10
        // With a total of 25, page 3 gives offset 30 and returns, while page 2 (offset 20) still
        // loads.
        if (offset > allItemCount) {
            return
        }

        ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
            apiRepository?.let {
                mCompositeDisposable.add(observe(it.getBalanceV2(mUnitId ?: "")).subscribe({ response ->
                    mView?.bindBalance(response)
                }, {
                    mView?.showBalanceError()
                }))

                mCompositeDisposable.add(observe(it.getBalanceHistory(mUnitId ?: "", offset, 10)).subscribe({ response ->
                    allItemCount = response.count
                    mView?.bindHistory(response.items)
                }, { throwable ->
                    mView?.showError(showHttpError(throwable))
                }))
            } ?: let {
                mView?.showError("Network Error")
            }
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }
}
