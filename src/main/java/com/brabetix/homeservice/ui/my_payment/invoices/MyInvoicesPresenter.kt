/*
 * Loads the invoice screen's data from MyPaymentRepository and pushes the results to the attached
 * view. fetchData starts the wallet-balance request and the invoice-list request one after the
 * other without waiting, so their results may arrive in either order. A response counts as success
 * only when its code equals "OK". Any other code, or a thrown error, shows an error message
 * instead.
 */
package com.brabetix.homeservice.ui.my_payment.invoices

import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.functions.Consumer

class MyInvoicesPresenter(val repository: MyPaymentRepository) : BasePresenterImpl<MyInvoicesContract.View>(),
    MyInvoicesContract.Presenter {

    override fun fetchData(unitId: String, page: String) {
        getWalletBalance(unitId)
        getInvoice(unitId, page)
    }

    override fun start() {

    }

    override fun destroy() {

    }

    fun getWalletBalance(unitId: String) {
        repository.getWalletBalance(unitId)
                .observe()
                .subscribe(Consumer {
                    // Every view call uses mView?., so a reply that arrives while no view is
                    // attached is dropped.
                    if(it.code == "OK")
                        mView?.bindWallet(it.data)
                    else {
                        mView?.hideLoading()
                        mView?.showError(it.message)
                    }
                }, Consumer {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun getInvoice(unitId: String, page: String) {
        // The indicator is shown before the request, and only the two failure branches below call
        // hideLoadMore.
        mView?.showLoadMore()
        repository.getInvoiceList(unitId, page)
                .observe()
                .subscribe(Consumer {
                    if(it.code == "OK")
                        mView?.bindData(it.data)
                    else {
                        mView?.hideLoadMore()
                        mView?.showError(it.message)
                    }
                }, Consumer {
                    mView?.hideLoadMore()
                    mView?.showError(it.showHttpError())
                })
    }
}
