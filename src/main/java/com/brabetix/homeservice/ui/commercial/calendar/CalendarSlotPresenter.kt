/*
 * Loads a vendor's calendar from the cleaning repository, stamped with the current time, and
 * passes the result to the attached view. A flag picks which of two view callbacks receives the
 * data. The subscription is added to mCompositeDisposable, and errors are turned into a message
 * for showError; start and destroy do nothing.
 */
package com.brabetix.homeservice.ui.commercial.calendar

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar

class CalendarSlotPresenter(val repository: CleaningRepository) : BasePresenterImpl<CalendarSlotContract.View>(), CalendarSlotContract.Presenter {

    override fun getVendorCalendar(vendorId: String, isLoadMoreSlot: Boolean) {
        val calendarTime = Calendar.getInstance().time
        // calendarTime.time is the current moment in epoch milliseconds (Date.getTime), so each
        // call asks for the calendar as of the moment it is made.
        mCompositeDisposable += repository.getVendorsCalendar(vendorId, calendarTime.time)
                .observe()
                .subscribe({t ->
                    if(isLoadMoreSlot){
                        // A load-more request goes to bindSlotCalendars and any other request goes
                        // to bindCalendars; both receive the same t.data.
                        mView?.bindSlotCalendars(t.data)
                    } else {
                        mView?.bindCalendars(t.data)
                    }
                }, { e ->
                    mView?.run { showError(e.showHttpError()) }

                })
    }

    override fun start() {
    }

    override fun destroy() {
    }
}
