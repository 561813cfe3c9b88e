/*
 * Defines the contract between the home-fixing history detail screen and its presenter: the
 * presenter takes unit and task identifiers, runs requests, and pushes loading state, detail data,
 * quotation, accept outcome or a document string back through the view's bind methods.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.detail

import com.brabetix.homeservice.model.HistoryDetail
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.api.homefixing.DocumentRequest
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomefixingHistoryDetailContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData(data: HistoryDetail)
        fun bindQuotation(q: QuotationResponse)
        fun bindResult(backToMain: Boolean)
        fun bindPDF(doc: String)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(unitId: String, taskid: String)
        fun quotationDetail(unitId: String, taskid: String)
        fun accept(unitId: String, taskid: String, worksheetId: String)
        fun getDocument(unitId: String, fxingID: String, worksheetId: String, document: DocumentRequest)
    }
}
