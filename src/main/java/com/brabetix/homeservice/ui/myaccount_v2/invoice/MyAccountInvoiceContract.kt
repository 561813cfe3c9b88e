/*
 * Declares the invoice screen's calls. The presenter is given a unit id and asked for pages, and
 * the view shows loading, invoices or an empty state.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyAccountInvoiceContract {

    interface View: BaseView {
        fun showLoading()

        fun hideLoading()

        fun bindData(invoices: List<Invoice>)

        fun showNoData()
    }

    interface Presenter: BasePresenter<View> {
        fun init(unitId: String)

        fun fetch(page: Int)
    }
}
