/*
 * Declares the contract between view and presenter for worksheet detail. The view takes worksheet
 * items, a PDF document string, loading show and hide calls, and a back-to-main result flag.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheet

import com.brabetix.homeservice.model.WorksheetItems
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface WorksheetContract {

    interface View : BaseView {

        fun bindData(data: WorksheetItems)
        fun bindPDF(doc: String)
        fun showLoading()
        fun hideLoading()
        fun bindResult(backToMain: Boolean)

    }

    interface Presenter : BasePresenter<WorksheetContract.View> {
    }
}
