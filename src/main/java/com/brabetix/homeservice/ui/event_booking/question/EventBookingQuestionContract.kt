/*
 * Declares both sides of the event sign-up questions. The presenter is given the unit, content and
 * slot ids through init, and keeps the reserved seats and the answer map as shared properties. The
 * view is driven through showLoading, hideLoading, bindData and joinSuccess; bindData gets the
 * questions and their slot in one Pair.
 */
package com.brabetix.homeservice.ui.event_booking.question

import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SlotInfo
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Sign-up questions of one event slot: the view shows the questions with the slot's seats, keeps the
 * answers in the presenter and asks it to submit the sign-up.
 */
interface EventBookingQuestionContract {

    interface Presenter : BasePresenter<View> {
        var seatsReserved: String?

        /** The latest answer of each question, keyed by question id. */
        var answer: HashMap<String, Answer>

        fun init(unitId: String, contentId: String, slotId: String)

        fun submit()
    }

    interface View : BaseView {
        fun showLoading()

        fun hideLoading()

        fun bindData(data: Pair<List<Question>, SlotInfo>)

        fun joinSuccess()
    }
}
