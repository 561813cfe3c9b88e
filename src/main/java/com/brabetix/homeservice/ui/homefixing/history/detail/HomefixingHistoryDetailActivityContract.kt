/*
 * Declares the contract between the home-fixing history detail screen and its presenter. The
 * presenter runs accept, cancel and postpone actions, and each has a worksheet variant that also
 * takes a worksheetId. The view responds with alert, booked-time or questionnaire screens, or
 * returns to the main screen.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail

import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.api.homefixing.TimeResquest
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomefixingHistoryDetailActivityContract {
    interface View : BaseView {
        fun bindQuestionnaire()
        /**
         * The presenter passes in every piece of dialog text and both button labels, so the view
         * only displays them.
         */
        fun launchAlertDialog(needReason: Boolean, showCancleBtn: Boolean, title: String, message: String, note: String, successButtonName: String, failButtonName: String, action: String, backToMain: Boolean)
        fun launchBookedDialog(bookedHistory: List<BookedHistory>, time: TimeResquest)
        fun backToMain(backToMain: Boolean)
        /**
         * Lets the presenter turn a resource id into text through the view.
         */
        fun getString(id: Int): String
    }

    interface Presenter : BasePresenter<View> {
        fun acceptWorksheet(unitId: String, taskid: String, worksheetId: String)
        fun cancleWorksheet(unitId: String, fixingId: String, worksheetId: String, reason: String)
        fun postponeWorksheet(unitId: String, fixingId: String, worksheetId: String, time: TimeResquest)
        fun accept(unitId: String, taskid: String)
        fun cancle(unitId: String, fixingId: String, reason: String)
        /**
         * postpone is overloaded: one form takes only the unit and the time, and the other also
         * takes a fixingId.
         */
        fun postpone(unitId: String, time: TimeResquest)
        fun postpone(unitId: String, fixingId: String, time: TimeResquest)
    }
}
