/*
 * Loads invoice data from MyPaymentRepository and reports it to the attached view. Each request is
 * subscribed through observe, and every callback goes through mView?, so results that arrive while
 * no view is attached are dropped. fetchData wraps its request between showLoading and
 * hideLoading.
 */
package com.brabetix.homeservice.ui.my_payment.invoice_detail

import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class InvoiceDetailPresenter(val repository: MyPaymentRepository): BasePresenterImpl<InvoiceDetailContract.View>(),
    InvoiceDetailContract.Presenter {

    override fun fetchData(unitId: String, invoice: String, invoiceType: String) {
        mView?.showLoading()
        repository.getInvoiceDetail(unitId, invoice, invoiceType).observe()
            .subscribe({ response ->
                mView?.hideLoading()
                // Only a response code of OK is bound; any other code shows the server's message
                // instead.
                if (response.code == "OK") {
                    mView?.bindData(response.data)
                }
                else {
                    mView?.showError(response.message)

                }
            }, { e ->
                mView?.hideLoading()
                mView?.showError(e.showHttpError())
            })
    }

    override fun getInvoicePDF(unitId: String, invoice: String, invoiceType: String) {
        // On success the file URL goes straight to bindPDF; failures use the same error text as
        // fetchData.
        repository.getInvoicePDF(unitId, invoice, invoiceType).observe()
            .subscribe({ response ->
                mView?.bindPDF(response.data.fileUrl)
            }, { e ->
                mView?.hideLoading()
                mView?.showError(e.showHttpError())
            })
    }

    override fun start() {

    }

    override fun destroy() {

    }
}
