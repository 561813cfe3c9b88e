/*
 * Declares the calls between the account screen and its presenter. The presenter fetches by unit
 * object id, and the view receives the balance and the invoice list.
 */
package com.brabetix.homeservice.ui.myaccount

import com.brabetix.homeservice.model.api.Balance
import com.brabetix.homeservice.model.api.Invoice
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyAccountContract {

    interface View: BaseView{

        fun bindData(balance: Balance)

        fun bindList(list: MutableList<Invoice>)

    }

    interface Presenter: BasePresenter<View>{

        fun fetchData(unitObjectId: String)

    }
}
