/*
 * Loads a unit's payable invoices from the authenticated API repository in pages of ten, then
 * hands each page to the view or tells the view there is no data or an error. init must run before
 * start, because start fetches the first page only once a unit id is stored. Each subscription
 * joins the base class's composite disposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe

class MyAccountInvoicePresenter : BasePresenterImpl<MyAccountInvoiceContract.View>(), MyAccountInvoiceContract.Presenter {

    var mUnitId: String?=null
    /**
     * Starts at Int.MAX_VALUE so that the first fetch passes the page gate before any total is
     * known; each response replaces it with the server's count.
     */
    var allItemCount = Int.MAX_VALUE
    var invoices_count = 0

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        if(mUnitId != null)
            fetch(0)
    }

    // Pages hold 10 items; stop once the offset passes the known total
    override fun fetch(page: Int) {
        // With a count of 25, page 2 (offset 20) is fetched and page 3 (offset 30) is skipped.
        if(page * 10 <= allItemCount) {
            ApiRepositoryProvider.provideApiAuthRepository {
                if (it != null) {
                    mCompositeDisposable.add(it.getInvoicePayableV2(mUnitId ?: "", page * 10, 10)
                            .observe()
                            .subscribe({ response ->
                                allItemCount = response.count
                                val items = response.items
                                if (allItemCount > 0) {
                                    // Holds the size of the last bound page only, not a running
                                    // total.
                                    invoices_count = items.size
                                    mView?.bindData(items)
                                }else if (invoices_count <= 0) {
                                    mView?.showNoData()
                                }
                            }, {
                                mView?.showError(it.localizedMessage ?: "Network Error")
                            }))
                } else {
                    mView?.showError("Network Error")
                }
            }
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }
}
