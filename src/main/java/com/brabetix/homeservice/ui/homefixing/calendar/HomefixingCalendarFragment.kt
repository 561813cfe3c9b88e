/*
 * Shows a date picker and an hourly timeline of time slots for a home-fixing booking, with the
 * presenter filling the view through the contract methods. onCreate reads the project id, slot
 * request and postpone flag from arguments that newInstance puts in the bundle. onViewCreated
 * wires the list and calendar, then calls presenter init before fetchData. Picking a date sends a
 * yyyy-MM-dd string to the presenter. Picking a slot either hands a TimeResquest to the history
 * detail activity or writes the times into HomefixingDetailFragment's shared state and relaunches
 * the detail screen.
 */
package com.brabetix.homeservice.ui.homefixing.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.scope.currentScope
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.Timeline
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.api.homefixing.TimeResquest
import com.brabetix.homeservice.model.api.homefixing.TimeSlot
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.util.format
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportAppyFormat
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toCalendarHM
import com.brabetix.homeservice.util.toDate
import kotlinx.android.synthetic.main.fragment_facility_booking_calendar.*
import java.util.Calendar
import java.util.Date

class HomefixingCalendarFragment : BaseV2Fragment<HomefixingCalendarContract.View, HomefixingCalendarContract.Presenter>(), HomefixingCalendarContract.View {
    /**
     * Other bookings, excluding this homefixing id; when non-empty, a postponed slot goes through
     * launchBookedDialog instead of being applied directly.
     */
    var bookedHistory:MutableList<BookedHistory> = ArrayList()

    /**
     * Chooses which branch the adapter's slot callback takes; read from the "POSTPONE" argument.
     */
    var mIsPostpone = false
    /**
     * Stays null until the user taps a date, so getCalendarDate then derives the date from the
     * calendar view instead.
     */
    private var selectedDate: String? = null
    override val mPresenter: HomefixingCalendarContract.Presenter by currentScope.inject()
    private var mProjectId = ""
    private var mSlotRequest: AvailableTimeSlotRequest? = null
    private var previousBookingId = ""

    override fun onResume() {
        super.onResume()
        sendScreenView("Facility Booking Time Slot Screen")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mProjectId = arguments?.getString("PROJECT_ID") ?: ""
        // Null if the argument is absent, which makes the !! in onViewCreated and
        // bindBookedHistory throw; create the fragment through newInstance.
        mSlotRequest = arguments?.getParcelable<AvailableTimeSlotRequest>("SLOT_REQ")
        mIsPostpone = arguments?.getBoolean("POSTPONE", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_facility_booking_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listTimeline.setHasFixedSize(true)
        listTimeline.layoutManager = LinearLayoutManager(listTimeline.context)
        listTimeline.addItemDecoration(ItemDecorator(getPx(-10)))
        listTimeline.adapter = mTimelineAdapter
        listTimeline.isFocusable = false
        // One second before now, so past days are blocked while today stays selectable.
        calendarView.minDate = System.currentTimeMillis() - 1000
        calendarView.setOnDateChangeListener { calendarView, year, month, dayOfMonth ->
            previousBookingId = ""
            selectedDate = createDateFormat(year, month, dayOfMonth)
            mPresenter.selectBookingDate(createDateFormat(year, month, dayOfMonth))
        }
        // init must run before fetchData so the presenter has the project and slot request when it
        // loads.
        mPresenter.init(mProjectId, mSlotRequest!!)
        mPresenter.fetchData()
    }

    override fun setCalendarDate(date: String) {
        calendarView.date = date.toDate().time
    }

    override fun setNoteSlotUnAvailable(slotAvailable: Boolean) {
        if (slotAvailable) {
            textNote.show()
        } else {
            textNote.hide()
        }
    }

    override fun getCalendarDate(): String {
        // With no tap yet, the calendar view's millis are turned into a Calendar and formatted the
        // same way a tapped date would be.
        var date = selectedDate
        if (date == null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = calendarView.date
            date = createDateFormat(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
        return date
    }

    private fun createDateFormat(year: Int, month: Int, dayOfMonth: Int): String {
        // Calendar months are zero-based, so month 0 is written as 1; the month and day are each
        // formatted with width 2.
        return "$year" + "-" + (month + 1).format(2) + "-" + dayOfMonth.format(2)
    }

    override fun initTimeLine(startHour: Int, endHour: Int) {
        val timeLines: MutableList<Timeline> = mutableListOf()
        // Inclusive range: startHour 8 and endHour 10 give three rows, at 8:00, 9:00 and 10:00 on
        // today's date.
        for (i in startHour..endHour) {
            val calendar = Calendar.getInstance()
            // Sets year, month, day, hour i and minute 0, with 0 as the seconds argument;
            // milliseconds are cleared on the next line so the row times are exact hours.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 0] = 0
            calendar[Calendar.MILLISECOND] = 0
            timeLines.add(Timeline(calendar, "", ""))
        }
        mTimelineAdapter.setData(timeLines)
    }


    override fun clearTimeLine() {
        mTimelineAdapter.clearData()
    }

    override fun addSlotToTimeLine(startBooking: Calendar, available: Boolean, nextAvailableSlot: Date?, slot_id: String) {
        mTimelineAdapter.addData( Timeline(startBooking, "", slot_id).apply {
            // The disable field takes the available flag as is; when it is false, the row gets the
            // no-appointment title.
            disable = available
            if(!disable){
                title = getString(R.string.calendar_not_appointment_homefixing)
            }
        })
    }

    override fun showLoading() {
        progressBar.show()
        listTimeline.hide()
        textSubtitle.hide()
        textUnavailable.hide()
    }

    override fun hideLoading() {
        progressBar.hide()
        listTimeline.show()
    }

    override fun showUnavailable(message: String) {
        listTimeline.hide()
        textNote.hide()
        // An empty message falls back to the generic unavailable text instead of the subtitle.
        if (message.isNotEmpty()) {
            textSubtitle.show()
            textSubtitle.text = message
        } else {
            textUnavailable.show()
        }
    }

    override fun hideUnavailable() {
        textSubtitle.hide()
        textUnavailable.hide()
        listTimeline.show()
    }

    // Mark the booked time slot on the timeline
    override fun book(timeSlot: TimeSlot) {
        // Both ends are parsed with the same local date-time pattern before toCalendarHM is
        // applied.
        val startBooked = timeSlot.dateTimeStart.toDate("yyyy-MM-dd'T'HH:mm:ss").toCalendarHM()
        val endBooked = timeSlot.dateTimeEnd.toDate("yyyy-MM-dd'T'HH:mm:ss").toCalendarHM()
        // The current time in millis, as a string, is the first argument to the adapter's book
        // call.
        mTimelineAdapter.book(Calendar.getInstance().timeInMillis.toString(), startBooked, endBooked, getString(R.string.calendar_not_appointment_homefixing))
    }

     override fun showError(message: String) {
        activity?.snackError(message)
    }

    /**
     * The first lambda gets the chosen slot's start, end and slot id; the second lambda does
     * nothing.
     */
    val mTimelineAdapter: TimelineAdapter = TimelineAdapter(
        { startTime, endTime,slot_id ->
        if (mIsPostpone) {
            val timeResquest = TimeResquest(startTime.time.reportAppyFormat(), endTime.time.reportAppyFormat(),slot_id)
            // Casting to the activity throws if the fragment is hosted by any other activity type.
            if(bookedHistory.size > 0){
                (activity as HomefixingHistoryDetailActivity).launchBookedDialog(bookedHistory,timeResquest)
            }else{
                (activity as HomefixingHistoryDetailActivity).setTimeAppointment(timeResquest)
            }

        } else {
            // Reads shared state from HomefixingDetailFragment's companion; homeFixed is changed
            // in place before the stack is cleared and the detail screen is launched.
            val fixingId = HomefixingDetailFragment.mFixingID
            val worksheetId = HomefixingDetailFragment.mWorksheetID
            val subtask =  HomefixingDetailFragment.mSubTask
            val homeFixed = HomefixingDetailFragment.mHomefixed
            homeFixed.dateTimeStart = startTime.time.reportAppyFormat()
            homeFixed.dateTimeEnd = endTime.time.reportAppyFormat()
            (activity as HomefixingActivity).clearAllFragmentInStack()
            (activity as HomefixingActivity).launchDetail(fixingId,worksheetId,homeFixed,subtask)
        }

    },
        {
        }

    )

    override fun bindBookedHistory(bookedHistory: List<BookedHistory>) {
        val bookedHistoryNew:MutableList<BookedHistory> = ArrayList()
        for (history in bookedHistory){
            // Drops entries for the booking being rescheduled, so a postpone is not treated as
            // clashing with itself.
            if(history.homeFixingId != mSlotRequest!!.homefixingId) {
                bookedHistoryNew.add(history)
            }
        }
        this.bookedHistory = bookedHistoryNew

    }


    companion object {
        /**
         * The bundle keys must match the ones onCreate reads, or the fields fall back to their
         * defaults.
         */
        fun newInstance(projectId: String, slotRequest: AvailableTimeSlotRequest, isPostpone: Boolean): HomefixingCalendarFragment {
            val fragment = HomefixingCalendarFragment()
            fragment.arguments = Bundle().apply {
                putString("PROJECT_ID", projectId)
                putParcelable("SLOT_REQ", slotRequest)
                putBoolean("POSTPONE", isPostpone)
            }
            return fragment
        }
    }
}
