/*
 * Pairs the sell list view, which receives Sell items through bindData, with a presenter whose
 * fetchData loads them.
 */
package com.brabetix.homeservice.ui.sell

import com.brabetix.homeservice.model.Sell
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SellContract {

    interface View : BaseView {

        fun bindData(list: List<Sell>)
    }

    interface Presenter : BasePresenter<View> {

        fun fetchData()
    }
}
