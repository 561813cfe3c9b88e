/*
 * Defines the visitor pass home screen's view, which shows visitor lists, an empty state and
 * loading, and its presenter, which receives a unit id through init.
 */
package com.brabetix.homeservice.ui.visitor.pass.home

import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VisitorPassHomeContract {
    interface View : BaseView {
        fun bindData(visitors: List<Visitor>)
        fun showNoData()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
    }
}
