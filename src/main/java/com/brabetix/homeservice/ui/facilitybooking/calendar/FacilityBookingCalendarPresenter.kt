/*
 * Loads the signed-in user's profile and one facility's reservation data, picks a calendar date
 * and draws that date's time slots on the view's timeline. init must run before fetchData, which
 * requests the profile and then, inside its success handler, the facility booking, so mMe is set
 * before any slot is matched against it. selectBookingDate finds the day in the background and
 * renders on the UI thread. Timestamps go through parseAppyDate, which turns any parse failure
 * into null, so a malformed slot is skipped rather than aborting the render.
 */
package com.brabetix.homeservice.ui.facilitybooking.calendar

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.facilitybooking.DatesItem
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.Reservation
import com.brabetix.homeservice.model.api.facilitybooking.TimesItem
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.toCalendarHM
import com.brabetix.homeservice.util.toDate
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FacilityBookingCalendarPresenter : BasePresenterImpl<FacilityBookingCalendarContract.View>(), FacilityBookingCalendarContract.Presenter {

    /**
     * The setter sends every assignment, null included, to the view before storing it.
     */
    private var mReservation: Reservation? = null
        set(value) {
            mView?.setReservation(value)
            field = value
        }

    private var mProjectId = ""

    private var mMe: Profile? = null

    private var mFacility: FacilityBooking? = null

    /**
     * Written only when the view had no date and a slot qualified; otherwise it keeps whatever an
     * earlier call stored, and it is passed with each drawn slot.
     */
    private var nextAvailableTimeSlot: Date? = null

    /**
     * Without this call mFacility stays null and fetchData shows the unavailable state.
     */
    override fun init(projectId: String, facility: FacilityBooking) {
        mProjectId = projectId
        mFacility = facility
        mView?.showDescription(facility.content?.terms ?: "")
    }

    override fun fetchData() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            if (repository != null && mFacility != null) {
                // Nesting the second request keeps the order profile then facility. A failed
                // facility request only hides loading and leaves the previous state on screen.
                mCompositeDisposable.add(repository.getMe().observe().subscribe({
                    mMe = it
                    mCompositeDisposable.add(repository.getFacilityBookingById(mProjectId, mFacility?.id!!).observe().subscribe({
                        // Assigned before picking a date because selectBookingDate searches
                        // mReservation.
                        mReservation = it.reservation
                        val date = getNearestAvailableDate(mReservation?.dates)
                        mView?.calendarDate = date
                        selectBookingDate(date)
                        mView?.hideLoading()
                    }, {
                        mView?.hideLoading()
                    }))
                }, {
                    mView?.hideLoading()
                    mView?.showUnavailable()
                }))
            } else {
                mView?.hideLoading()
                mView?.showUnavailable()
            }
        }
    }

    /**
     * A date already on the view is kept as is. Only when there is none are days and their times
     * scanned in list order for the first slot that is not booked and whose bookBefore is still
     * after now. For example, at 10:00, a slot closing at 09:00 is passed over, and a later
     * unbooked slot on "2017-08-09" closing at 12:00 returns "2017-08-09" and stores that slot's
     * start.
     */
    private fun getNearestAvailableDate(dateItem: List<DatesItem>?): String {
        val nextAvailableDate: String? = mView!!.calendarDate
        if (nextAvailableDate == null) {
            val today = Calendar.getInstance().time
            dateItem?.forEach { item ->
                item.times?.forEach {
                    if (it.bookBefore != null) {
                        val bookBeforeDate = parseAppyDate(it.bookBefore)
                        if (bookBeforeDate != null && !it.booked && today.before(bookBeforeDate)) {
                            //we have a good date here like "2017-08-09"
                            if (it.startTime != null) {
                                nextAvailableTimeSlot = parseAppyDate(it.startTime)
                            }
                            // Returns from the whole function, not just the lambda, since forEach
                            // is inline. A day with a null date falls back to today's date.
                            return item.date ?: report(today, "yyyy-MM-dd")
                        }
                    }
                }
            }
        }

        // Falls back to today when the view had no date and no slot qualified, including when
        // dateItem is null or empty.
        return nextAvailableDate ?: report(Calendar.getInstance().time, "yyyy-MM-dd")
    }

    /**
     * A null reservation or a date not in the list both end in the unavailable state.
     */
    override fun selectBookingDate(date: String) {
        doAsync {
            val dateToBook = mReservation?.dates?.find { it.date == date }
            uiThread {
                if (dateToBook != null) {
                    renderBookingDate(dateToBook)
                } else {
                    mView?.showUnavailable()
                }
            }
        }
    }

    /**
     * Draws in three passes: each slot's start with its closed flag, one end marker, then the
     * booked blocks.
     */
    private fun renderBookingDate(dateToBook: DatesItem) {
        val today = Calendar.getInstance().time
        try {
            currentTimeline = dateToBook.times
            // An empty list or a null endTime yields null here, and parsing it gives null.
            val lastTimeslot = dateToBook.times?.lastOrNull()?.endTime
            val lastEndDate = parseAppyDate(lastTimeslot)
            if (lastEndDate != null) {
                mView?.hideUnavailable()
                mView?.clearTimeLine()
                dateToBook.times?.forEach {
                    if (it.startTime != null) {
                        val startTimeSlotDate = parseAppyDate(it.startTime)
                        val startCalendar = if (startTimeSlotDate != null) toCalendarHM(startTimeSlotDate) else null
                        // Slots with no bookBefore or an unparseable start are left off the
                        // timeline.
                        if (startCalendar != null && it.bookBefore != null) {
                            val bookBeforeDate = parseAppyDate(it.bookBefore)
                            // closed when the booking deadline is unknown or already passed
                            val bookingClosed = bookBeforeDate == null || !bookBeforeDate.after(today)
                            mView?.addSlotToTimeLine(startCalendar, bookingClosed, nextAvailableTimeSlot)
                        }
                    }
                }

                // The timeline's end comes from the last list element's endTime, whatever the
                // order of the other slots.
                mView?.addSlotToTimeLine(toCalendarHM(lastEndDate))

                dateToBook.times?.forEach {
                    // mark the slots that are already booked
                    if (it.booked) {
                        try {
                            val startDate = if (it.startTime != null) parseAppyDate(it.startTime) else null
                            val startCalendar = if (startDate != null) toCalendarHM(startDate) else null
                            val endDate = if (it.endTime != null) parseAppyDate(it.endTime) else null
                            val endCalendar = if (endDate != null) toCalendarHM(endDate) else null
                            if (startCalendar != null && endCalendar != null) {
                                val bookBeforeDate = if (it.bookBefore != null) parseAppyDate(it.bookBefore) else null
                                // A booked slot whose deadline has passed or cannot be parsed is
                                // not drawn as booked.
                                if (bookBeforeDate != null && bookBeforeDate.after(today)) {
                                    if (it.bookedBy != null && mMe != null) {
                                        // The booker is matched by email first, then by phone. A
                                        // match is drawn as the user's own booking with its id and
                                        // note, each an empty string when absent.
                                        if (mMe?.email != null && it.bookedBy?.email.equals(mMe?.email)) {
                                            mView?.bookMine(it.bookedBy?.bookingId.orEmpty(), startCalendar, endCalendar, it.bookedBy?.note.orEmpty())
                                        } else if (mMe?.phoneNumber != null && it.bookedBy?.phone.equals(mMe?.phoneNumber)) {
                                            mView?.bookMine(it.bookedBy?.bookingId.orEmpty(), startCalendar, endCalendar, it.bookedBy?.note.orEmpty())
                                        } else {
                                            mView?.book(startCalendar, endCalendar)
                                        }
                                    } else {
                                        mView?.book(startCalendar, endCalendar)
                                    }
                                }
                            }
                        } catch (e: ParseException) {
                            //do nothing
                        }

                    }
                }

            } else {
                mView?.showUnavailable()
            }
        } catch (e: ParseException) {
            mView?.showUnavailable()
        }
    }

    private fun buildDate(date: String?, time: String?): Date? {
        return if (date != null && time != null)
            toDate(date + " " + time, "yyyy-MM-dd HH:mm")
        else
            null
    }

    /**
     * Expects text like "2017-08-09 14:00:00 +0700". Any exception from toDate gives null instead.
     */
    private fun parseAppyDate(date: String?): Date? {
        return try {
            toDate(date, "yyyy-MM-dd HH:mm:ss Z")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Set to the rendered day's times even when that day then shows as unavailable.
     */
    override var currentTimeline: List<TimesItem>? = null

    override fun destroy() {

    }

    override fun start() {

    }
}
