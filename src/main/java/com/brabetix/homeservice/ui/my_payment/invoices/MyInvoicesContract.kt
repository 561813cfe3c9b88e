/*
 * Pairs a view and a presenter for the invoice screen: the view shows invoices and wallet totals
 * and toggles a progress bar and a load-more indicator, while the presenter loads data for a unit
 * and a page number passed as a string.
 */
package com.brabetix.homeservice.ui.my_payment.invoices

import com.brabetix.homeservice.model.api.my_payment.Invoices
import com.brabetix.homeservice.model.api.my_payment.MyWallet
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyInvoicesContract{


    interface View: BaseView{
        fun bindData(list:Invoices)
        fun bindWallet(wallet: MyWallet)

        fun getString(stringRes: Int):String

        fun showLoading()
        fun hideLoading()
        fun showLoadMore()
        fun hideLoadMore()
    }

    interface Presenter: BasePresenter<View>{
        fun fetchData(unitId:String, page: String)
        fun getInvoice(unitId: String, page: String)
    }
}
