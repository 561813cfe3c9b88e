/*
 * Drives the receipt screen from the payment repository. fetchData loads one page of the receipt
 * list, and getReceiptPDF loads the file URL for a single receipt. Each request is wrapped by
 * observe() before it is subscribed, and a failed request is turned into a message with
 * showHttpError. The view is reached through mView with safe calls, so no update runs while mView
 * is null.
 */
package com.brabetix.homeservice.ui.my_payment.reciept

import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class MyRecieptPresenter(
    val repository: MyPaymentRepository
): BasePresenterImpl<MyRecieptContract.View>(), MyRecieptContract.Presenter {

    override fun start() {
    }

    override fun fetchData(unitId: String, page: String) {
        mView?.showLoadMore()
        repository.getRecieptList(unitId, page)
                .observe()
                .subscribe ({
                    // Only a code of "OK" counts as success. On success the load-more indicator is
                    // not hidden here, so it stays shown unless the view's bindData hides it.
                    if (it.code == "OK") {
                        mView?.bindData(it.data)
                    } else {
                        mView?.hideLoadMore()
                        mView?.showError(it.message)
                    }
                }, {
                    mView?.hideLoadMore()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun getReceiptPDF(unitId: String, receipt: String, type: String) {
        mView?.showLoading()
        repository.getRecieptPDF(unitId, receipt, type)
                .observe()
                .subscribe ({
                    // Unlike fetchData, no response code is checked here: any emitted response is
                    // bound as a PDF URL.
                    mView?.bindPDF(it.data.fileUrl)
                    mView?.hideLoading()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun destroy() {
    }
}
