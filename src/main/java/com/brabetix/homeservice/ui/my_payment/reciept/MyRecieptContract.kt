/*
 * The MVP contract for the receipt screen. The presenter loads receipt pages and PDF links for a
 * unit and sends the results back through bindData and bindPDF, toggling the loading and load-more
 * indicators around each request.
 */
package com.brabetix.homeservice.ui.my_payment.reciept

import com.brabetix.homeservice.model.api.my_payment.Reciepts
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyRecieptContract {
    interface View : BaseView{
        fun showLoading()
        fun hideLoading()
        fun showLoadMore()
        fun hideLoadMore()
        fun bindData(list: Reciepts)
        fun bindPDF(url: String)
        fun getString(stringRes: Int): String
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The page number is passed as text; the screen's first request is "1".
         */
        fun fetchData(unitId: String,page:String)
        fun getReceiptPDF(unitId:String,receipt:String,type:String)
    }
}
