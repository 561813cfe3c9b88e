/*
 * Pairs a presenter that holds calendar slots and starts loading through inint with a view that
 * can show or hide loading.
 */
package com.brabetix.homeservice.ui.commercial.summary

import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CommercialSummaryContract {
    interface Presenter : BasePresenter<View> {
        var calendar_Slot : ArrayList<CalendarSlot>
        fun inint()
    }

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
    }
}
