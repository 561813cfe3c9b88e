/*
 * Pairs a presenter that loads contact details with a view that shows a Cr.Transfer, which may be
 * null, and a loading indicator.
 */
package com.brabetix.homeservice.ui.contact

import com.brabetix.homeservice.model.api.Cr
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ContactDialogContract {
    interface Presenter: BasePresenter<View> {
        fun fetchData()
    }

    interface View: BaseView {
        fun bindData(crTransfer: Cr.Transfer?)
        fun showLoading()
        fun hideLoading()
    }
}
