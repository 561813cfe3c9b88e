/*
 * Declares the contract between the visitor pass detail screen and its presenter. The presenter
 * loads a visitor by unit and visitor id and handles edit, stamp and delete. The view shows the
 * visitor, the loading state and each outcome.
 */
package com.brabetix.homeservice.ui.visitor.pass.detail

import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VisitorPassDetailContract {

    interface Presenter : BasePresenter<View> {

        fun init(unitId: String, visitorId: String)

        fun edit()

        fun stamp()

        fun delete()

        fun getNameAndLicense(): String
    }

    interface View : BaseView {


        fun bindData(visitor: Visitor)

        fun showLoading()

        fun hideLoading()

        fun showSuccess()

        fun launchEdit(visitor: Visitor)

        fun showVisitorArrived()

        fun showVisitorNotArrive()

        fun showStamped()
    }
}
