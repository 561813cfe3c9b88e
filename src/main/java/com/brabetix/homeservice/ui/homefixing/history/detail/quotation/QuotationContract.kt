/*
 * Contract for the quotation screen: the presenter fetches a quotation by unit and task id, and
 * the view receives a URL.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.quotation

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface QuotationContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData(url: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getQuotation(unitId: String, taskid: String)
    }
}
