/*
 * Defines both sides of the worksheet screen. The presenter takes unit, task and worksheet ids and
 * starts requests. The view receives loading state, loaded detail or quotation data, an acceptance
 * result, or a document string.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist

import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.WorksheetDetail
import com.brabetix.homeservice.model.api.homefixing.DocumentRequest
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface WorksheetListContract {

    interface View: BaseView{

        fun bindData(data: WorksheetDetail)

        fun bindQuotation (q: QuotationResponse)

        fun showLoading()

        fun hideLoading()

        fun bindResult(backToMain: Boolean)

        /**
         * Receives a single document string, the first entry of the document response.
         */
        fun bindPDF(doc: String)
    }

    interface Presenter: BasePresenter<View>{

        fun fetchData(unitId: String, taskId: String, worksheetId: String)

        fun quotationDetail(unitId: String, taskid: String)

        fun accept(unitId: String, taskid: String, worksheetId: String)

        fun getDocument(unitId: String, fxingID: String, worksheetId: String, document: DocumentRequest)

    }
}
