/*
 * Runs the screen that creates or edits a visitor pass. init picks the mode from whether an
 * existing visitor is passed in. The date and time pickers write into one shared Calendar, and
 * each pick stores that Calendar's full moment as the visitor's visitAt. submit sends the visitor
 * to the repository and reports success or failure to the view. init should run before submit, so
 * that the unit id is set.
 */
package com.brabetix.homeservice.ui.visitor.pass.create

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreatePresenter.Mode.CREATE
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreatePresenter.Mode.EDIT
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toISO8601
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar

class VisitorPassCreatePresenter(val repository: VisitorPassRepository) :
    BasePresenterImpl<VisitorPassCreateContract.View>(), VisitorPassCreateContract.Presenter {

    /**
     * Shared by selectDate and selectTime, so each pick keeps the fields set by the other. It
     * starts at the current moment.
     */
    private val mSelectedCalendar = Calendar.getInstance()
    override var mVisitor = Visitor()
    override var isSelectDate = false
        set(value) {
            field = value
        }

    override var isSelectTime = false
        set(value) {
            field = value
        }

    override var mMode: Mode = CREATE

    private var mUnitId: String? = null

    enum class Mode {
        CREATE, EDIT
    }

    /**
     * Passing a visitor switches to EDIT and fills the view with its data. Passing null keeps
     * CREATE with an empty Visitor.
     */
    override fun init(unitId: String, visitor: Visitor?) {
        mUnitId = unitId

        if (visitor != null) {
            mMode = EDIT
            mVisitor = visitor
            mView?.bindData(visitor)
        } else {
            mMode = CREATE
        }
    }

    override fun submit() {
        mView?.showLoading()

        // If init never ran, or the edited visitor has no objectId, an empty string is sent in
        // place of the id.
        val event = (when (mMode) {
            CREATE -> repository.submitVisitor(mUnitId ?: "", mVisitor)
            EDIT -> repository.editVisitor(mUnitId ?: "", mVisitor.objectId ?: "", mVisitor)
        })
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.showSuccess()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
        // The subscription is kept in mCompositeDisposable so it can be disposed later.
        mCompositeDisposable += event
    }

    override fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        isSelectDate = true

        // Hour and minute stay as previously set. monthOfYear is zero-based, as Calendar expects,
        // so 0 means January.
        mSelectedCalendar.set(year, monthOfYear, dayOfMonth)

        val selectedDate = mSelectedCalendar.time

        mVisitor.visitAt = selectedDate.toISO8601()

        mView?.showSelectedDate(selectedDate.report())

    }

    override fun selectTime(hourOfDay: Int, minute: Int) {
        isSelectTime = true

        // For example, hourOfDay 14 and minute 30 give 14:30 on the chosen date. Seconds and
        // milliseconds stay as they were.
        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        mSelectedCalendar.set(Calendar.MINUTE, minute)

        val selectedTime = mSelectedCalendar.time
        mVisitor.visitAt = selectedTime.toISO8601()

        mView?.showSelectedTime(selectedTime.reportTime())
    }

    override fun destroy() {

    }

    override fun start() {

    }
}
