/*
 * Pairs the detail step's view and presenter: the view passes the chosen options to validate,
 * which answers with showError or launchNext.
 */
package com.brabetix.homeservice.ui.sell.create.detail

import com.brabetix.homeservice.model.SellOption
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SellCreateDetailContract {

    interface View : BaseView {
        fun launchNext()
    }

    interface Presenter : BasePresenter<SellCreateDetailContract.View> {
        fun validate(vararg sellOption: SellOption)
    }
}
