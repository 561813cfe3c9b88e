/*
 * Pairs the invoice detail view with its presenter: the presenter receives the invoice through
 * init() and hands it back through bindData().
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyAccountInvoiceDetailContract {

    interface View: BaseView {
        fun bindData(invoice: Invoice)
    }

    interface Presenter: BasePresenter<View> {
        fun init(invoice: Invoice)
    }
}
