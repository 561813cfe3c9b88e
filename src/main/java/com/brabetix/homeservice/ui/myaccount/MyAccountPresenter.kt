/*
 * Fetches the balance and the payable invoices for a unit as two independent requests once an
 * authenticated API repository is handed over. Each result is forwarded to the view on its own.
 */
package com.brabetix.homeservice.ui.myaccount

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.functions.Consumer

class MyAccountPresenter : BasePresenterImpl<MyAccountContract.View>(), MyAccountContract.Presenter {

    override fun fetchData(unitObjectId: String) {
        // If the callback receives null, a fixed network error message is shown and nothing is
        // requested.
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null) {
                val balanceDisposable = it.getBalance(unitObjectId).observe().subscribe(Consumer {
                    mView?.bindData(it)
                }, Consumer {
                    mView?.showError(it.showHttpError())
                })

                // Both subscriptions are added to the inherited mCompositeDisposable.
                mCompositeDisposable.add(balanceDisposable)

                val invoiceDisposable = it.getInvoicePayable(unitObjectId).observe().subscribe(Consumer {
                    mView?.bindList(it.toMutableList())
                }, Consumer {

                })

                mCompositeDisposable.add(invoiceDisposable)
            } else {
                mView?.showError("Network Error")
            }
        }
    }

    override fun destroy() {

    }

    override fun start() {

    }
}
