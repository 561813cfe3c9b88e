/*
 * Defines the contract between the visitor-pass create screen and its presenter: the presenter
 * holds the mode, the visitor and the date and time selection flags, takes date, time and submit
 * input, and drives the view through binding, loading, success and display of the selected date
 * and time.
 */
package com.brabetix.homeservice.ui.visitor.pass.create

import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VisitorPassCreateContract {

    interface View : BaseView {
        fun bindData(visitor: Visitor)
        fun showLoading()
        fun hideLoading()
        fun showSuccess()
        fun showSelectedDate(date: String)
        fun showSelectedTime(time: String)
    }

    interface Presenter : BasePresenter<VisitorPassCreateContract.View> {

        var mMode: VisitorPassCreatePresenter.Mode
        var mVisitor: Visitor
        var isSelectDate: Boolean
        var isSelectTime: Boolean

        fun init(unitId: String, visitor: Visitor?)
        fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int)
        fun selectTime(hourOfDay: Int, minute: Int)
        fun submit()

    }

}
