/*
 * Drives the home-fixing booking calendar. init stores the project id and slot request. fetchData
 * shows a loader, then asks the repository for available time slots and, for HC owners, the unit's
 * booked history. The view gets the results and draws a timeline of slot start times.
 * selectBookingDate changes the date on the stored request and fetches again.
 */
package com.brabetix.homeservice.ui.homefixing.calendar

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.api.homefixing.TimeSlot
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toCalendarHM
import com.brabetix.homeservice.util.toDate
import com.brabetix.homeservice.util.toISO8601

import io.reactivex.functions.Consumer

import java.text.ParseException

class HomefixingCalendarPresenter(val repository: HomefixingRepository)
    : BasePresenterImpl<HomefixingCalendarContract.View>(),
        HomefixingCalendarContract.Presenter {

    /**
     * Set by init; fetchData and selectBookingDate dereference it with !!, so init must run first
     * or they throw.
     */
    private var mSlotRequest: AvailableTimeSlotRequest? = null
    private var mProjectId = ""

    override fun init(projectId: String, slotRequest: AvailableTimeSlotRequest) {
        mProjectId = projectId
        mSlotRequest = slotRequest
    }

    override fun start() {}

    override fun fetchData() {
        mView?.showLoading()

        // Fetch booking history
        if (mSlotRequest!!.ownerType == HomefixingActivity.OWNER_HC) {
            // Only for the HC owner type, and bookedDate must be non-null. A failure here only
            // hides the loader; the availability call still runs.
            mCompositeDisposable.add(repository.getBookedHistory(mSlotRequest!!.unitId, mSlotRequest!!.bookedDate!!)
                    .observe()
                    .subscribe(Consumer { apiBookedHistories ->
                        mView?.bindBookedHistory(apiBookedHistories.result)
                    }, Consumer { _ ->
                        mView?.hideLoading()
                    }))
        }

        // Starts without waiting for the history call, so the two responses may arrive in either
        // order.
        repository.getHomeFixingAvailabilities(mProjectId, mSlotRequest!!)
                .observe()
                .subscribe(Consumer { slots ->
                    if (!slots.result.isNullOrEmpty()) {
                        val yearMonth = slots.result[0].dateTimeStart
                        mView?.setCalendarDate(yearMonth)
                        renderBookingDate(slots.result)
                    } else {
                        // A null or empty result shows the unavailable state with an empty
                        // message.
                        mView?.showUnavailable("")
                    }
                    mView?.hideLoading()
                }, Consumer { t ->
                    mView?.hideLoading()
                    mView?.showUnavailable(t.showHttpError())
                })
    }

    override fun selectBookingDate(date: String) {
        mView?.clearTimeLine()

        // Changes the shared request so the refetch asks for the new date.
        mSlotRequest!!.date = date
        fetchData()
    }

    private fun renderBookingDate(dateToBook: List<TimeSlot>) {
        try {
            mView?.hideUnavailable()
            mView?.clearTimeLine()

            // The end time is parsed twice: nextTime is moved one hour on, while nextTimeFrom
            // keeps the original hour. A last slot ending at 17:00 gives an extra 17:00–18:00 slot
            // with the last slot's availability.
            val nextTime = dateToBook.last().dateTimeEnd.toDate("yyyy-MM-dd'T'HH:mm:ss")
            val nextTimeFrom = dateToBook.last().dateTimeEnd.toDate("yyyy-MM-dd'T'HH:mm:ss")
            nextTime.hours = nextTimeFrom.hours + 1

            // Extra slot closing the timeline after the last one
            val nextDateSlot = TimeSlot(dateToBook.last().isAvailable, dateToBook.last().dateTimeEnd, nextTime.toISO8601())

            // Starts true and turns false once any slot, the extra one included, is available.
            var isUnavailable = dateToBook.isNotEmpty()
            val mutableDateToBook  = dateToBook.toMutableList()
            mutableDateToBook.add(nextDateSlot)
            for (time in mutableDateToBook) {
                if (time.isAvailable) isUnavailable = false
                // Only each slot's start is plotted, so the appended slot marks where the last
                // real slot ends.
                val calendar = time.dateTimeStart.toDate("yyyy-MM-dd'T'HH:mm:ss").toCalendarHM()
                mView?.addSlotToTimeLine(calendar, time.isAvailable, null, time.appointmentTimeID)
            }

            mView?.setNoteSlotUnAvailable(isUnavailable)
        } catch (e: ParseException) {
            mView?.showUnavailable("")
        }
    }

    override fun destroy() {

    }

}
