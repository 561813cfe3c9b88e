/*
 * Drives an event booking questionnaire screen: init stores the unit, content and slot ids, then
 * start loads the event's questions and the slot info together and hands both to the view. The
 * view fills answer and seatsReserved, and submit checks them before posting a sign-up request.
 * Each request is added to the shared composite disposable and shows loading while it runs.
 */
package com.brabetix.homeservice.ui.event_booking.question

import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepository
import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SignUpRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toValueList

import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

class EventBookingQuestionPresenter(val repository: EventBookingRepository)
    : BasePresenterImpl<EventBookingQuestionContract.View>(), EventBookingQuestionContract.Presenter {

    override var seatsReserved: String? = null
    /**
     * Only the map's values reach the request, so storing a new answer under an existing key
     * replaces the earlier one.
     */
    override var answer: HashMap<String, Answer> = HashMap()

    /**
     * Set by fetch and null until the load succeeds; while it is null, validateV2 rejects every
     * submit.
     */
    private var questions: List<Question>? = null

    private var mUnitId: String? = null
    private var mContentId: String? = null
    private var mSlotId: String? = null

    override fun init(unitId: String, contentId: String, slotId: String) {
        mUnitId = unitId
        mContentId = contentId
        mSlotId = slotId
    }

    override fun destroy() {

    }

    override fun start() {
        fetch()
    }

    fun fetch() {
        // If init was never called, empty strings are passed as the ids.
        val questionObservable = repository.getEventQuestion(mUnitId ?: "", mContentId ?: "").subscribeOn(Schedulers.io())
        val slotObservable = repository.getSlotInfo(mUnitId ?: "", mContentId ?: "", mSlotId ?: "").subscribeOn(Schedulers.io())
        // zip emits one pair only after both requests produce a value, so bindData gets questions
        // and slot info at once; first holds the question list.
        val e = Observables.zip(questionObservable, slotObservable)
                .observe()
                .doOnSubscribe { mView?.showLoading() }
                .doOnComplete { mView?.hideLoading() }
                .subscribe({
                    questions = it.first
                    mView?.bindData(it)
                }, {
                    // doOnComplete does not run on the error path, so loading is hidden here.
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })

        mCompositeDisposable += e
    }

    override fun submit() {
        val att = answer.toValueList()
        if (validateV2(att)) {
            // An empty answer list is sent as null rather than as an empty list.
            val d = repository.joinEvent(mUnitId ?: "", mContentId ?: "", SignUpRequest(if (att.isEmpty()) null else att, "1", mSlotId ?: ""))
                    .observe()
                    .doOnSubscribe { mView?.showLoading() }
                    .doOnComplete { mView?.hideLoading() }
                    .subscribe({
                        mView?.joinSuccess()
                    }, {
                        mView?.hideLoading()
                        mView?.showError(it.showHttpError())
                    })
            mCompositeDisposable += d
        } else {
            mView?.showError("Please answer all question")
        }
    }

    private fun validate(attend: List<Answer>): Boolean {
        return seatsReserved != null && questions != null && questions?.size == attend.size &&
                attend.all { it.choiceText != null || !it.choiceId.isNullOrEmpty() }
    }

    private fun validateV2(attend: List<Answer>): Boolean {
        // Example: with question ids a and b, answers for a alone pass, but an answer for c fails.
        val seq = questions?.sortedBy { it.isRequired == true }?.map { it.id }
        val check = when {
            // No question ids to check the answers against
            seq.isNullOrEmpty() -> true
            // Every answer must belong to one of the questions
            else -> seq.containsAll(attend.map { it.questionId })
        }
        // When questions is an empty list, check is true, so only the two null checks decide the
        // result.
        return seatsReserved != null && questions != null && check
    }

}
