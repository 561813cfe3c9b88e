/*
 * Pairs the invoice detail screen with its presenter. The view requests fetchData or
 * getInvoicePDF, and the presenter answers through showLoading, hideLoading, bindData and bindPDF,
 * reporting errors through the showError the view inherits from BaseView.
 */
package com.brabetix.homeservice.ui.my_payment.invoice_detail

import androidx.annotation.StringRes

import com.brabetix.homeservice.model.api.my_payment.InvoiceDetail
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface InvoiceDetailContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun getString(@StringRes stringRes: Int): String
        fun bindData(invoice: InvoiceDetail)
        fun bindPDF(url: String)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(unitId: String, invoice: String, invoiceType: String)
        fun getInvoicePDF(unitId: String, invoice: String, invoiceType: String)
    }
}
