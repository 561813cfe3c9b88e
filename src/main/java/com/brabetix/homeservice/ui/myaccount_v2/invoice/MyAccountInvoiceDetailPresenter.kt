/*
 * Holds the invoice given to init() and, on start(), passes it to the attached view's bindData().
 * init() must come first, and nothing happens without an invoice or a view.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MyAccountInvoiceDetailPresenter: BasePresenterImpl<MyAccountInvoiceDetailContract.View>(), MyAccountInvoiceDetailContract.Presenter {

    private var mInvoice: Invoice? = null

    override fun init(invoice: Invoice) {
        mInvoice = invoice
    }

    override fun start() {
        if (mInvoice != null) {
            mView?.bindData(mInvoice!!)
        }
    }

    override fun destroy() {

    }
}
