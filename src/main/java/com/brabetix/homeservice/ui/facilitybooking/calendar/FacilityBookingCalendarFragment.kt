/*
 * Shows one facility's bookable hours for a date picked on a calendar, driven by a presenter.
 * Picking a date sends it to the presenter, which calls back into this view to reset the rows, add
 * free or disabled slots, and mark slots taken by others or by the user. Tapping a free slot opens
 * a new booking and tapping one of the user's own bookings opens it for editing, both through the
 * host activity, and either one refetches when it completes. bookList and previousBookingId hold
 * the user's slots for the shown day, and the host must be FacilityBookingDetailActivity or the
 * casts fail.
 */
package com.brabetix.homeservice.ui.facilitybooking.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Booking
import com.brabetix.homeservice.model.Timeline
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.Reservation
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.facilitybooking.FacilityBookingDetailActivity
import com.brabetix.homeservice.ui.facilitybooking.detail.FacilityBookingDetailFragment
import com.brabetix.homeservice.util.format
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toDate
import vc.siriventures.facility_booking.ui.calendar.ItemDecorator
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FacilityBookingCalendarFragment: BaseFragment<FacilityBookingCalendarContract.View, FacilityBookingCalendarContract.Presenter>(), FacilityBookingCalendarContract.View {

    companion object {
        /**
         * Keys of the argument bundle that newInstance writes and onCreate reads back.
         */
        val PROJECT_ID = "PROJECT_ID"
        val FACILITY = "FACILITY"
        fun newInstance(projectId: String, facility: FacilityBooking): FacilityBookingCalendarFragment {
            val fragment = FacilityBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putString(PROJECT_ID, projectId)
            bundle.putParcelable(FACILITY, facility)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mProjectId: String = ""
    private var mFacility: FacilityBooking? = null
    /**
     * Set only by the user's pick, in createDateFormat's year-month-day form, and null until then.
     */
    private var selectedDate: String? = null
    override var mPresenter: FacilityBookingCalendarContract.Presenter = FacilityBookingCalendarPresenter()

    /**
     * One entry per slot the presenter reports through bookMine, so a booking spanning several
     * slots appears several times under one id.
     */
    val bookList: MutableList<Booking> = ArrayList()

    /**
     * The first callback gets a free slot's bounds and gives the new booking the current time in
     * milliseconds as its id.
     */
    val mTimelineAdapter: TimelineAdapter = TimelineAdapter({ startTime, endTime ->
        val booking = Booking(Calendar.getInstance().timeInMillis.toString(), startTime, endTime, "")
        (activity as FacilityBookingDetailActivity).launchCreateBooking(booking, mPresenter.currentTimeline) {
            mPresenter.fetchData()
        }
    }, {  timeline ->
        launchEditBooking(timeline)
    })

    // Merges all slots of one booking into a single range from the earliest start to the latest end
    private fun launchEditBooking(timeline: Timeline) {
        // Slots marked through book() never enter bookList, so tapping them does nothing here.
        bookList.firstOrNull { it.idBooking == timeline.idBooking }?.let {
            val myBookings = bookList.filter { booking ->
                booking.idBooking == timeline.idBooking
            }

            // Slots 9–10 and 10–11 with one id give a 9:00 start and an 11:00 end, on a copy of
            // the 9–10 slot that keeps its id and note.
            myBookings.minByOrNull { it.startTime }?.let { firstBooking ->
                myBookings.maxByOrNull { it.endTime }?.let { lastBooking ->
                    firstBooking.copy().apply {
                        this.endTime = lastBooking.endTime
                    }.let { booking ->
                        (activity as FacilityBookingDetailActivity).launchEditBooking(booking) {
                            mPresenter.fetchData()
                        }
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("Facility Booking Time Slot Screen")
    }
    
    /**
     * Id of the last own booking labelled by bookMine, so its following slots stay unlabelled.
     */
    private var previousBookingId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mProjectId = arguments?.getString(PROJECT_ID) ?: ""
        mFacility = arguments?.getParcelable(Companion.FACILITY)
        // A booking screen rebuilt by the system reports its booking or cancel as this result.
        parentFragmentManager.setFragmentResultListener(FacilityBookingDetailFragment.BOOKING, this) { _, _ -> mPresenter.fetchData() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_facility_booking_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.listTimeline).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemDecorator(getPx(-10)))
            adapter = mTimelineAdapter
            isFocusable = false
        }

        view.findViewById<CalendarView>(R.id.calendarView).apply {
            setOnDateChangeListener { _, year, month, dayOfMonth ->
                previousBookingId = ""
                selectedDate = createDateFormat(year, month, dayOfMonth)
                // CalendarView's month is zero-based, which createDateFormat corrects with
                // month+1.
                mPresenter.selectBookingDate(createDateFormat(year, month, dayOfMonth))
            }
        }

        // Without a facility argument the presenter is never initialised and nothing is fetched.
        mFacility?.let {
            mPresenter.init(mProjectId, it)
            mPresenter.fetchData()
        }
    }

    override fun setReservation(reservation: Reservation?) {
        reservation?.let {
            (activity as FacilityBookingDetailActivity).setReservation(reservation)
        }
    }

    override var calendarDate: String?
        get() = selectedDate
        set(date) {
            // Only moves the calendar widget; selectedDate keeps the user's last pick.
            requireView().findViewById<CalendarView>(R.id.calendarView).apply {
                this.date = toDate(date).time
            }
        }

    /**
     * For month index 0 and day 5 the month part is built from 1, and format(2) pads both parts to
     * width two.
     */
    private fun createDateFormat(year: Int, month: Int, dayOfMonth: Int): String {
        return "$year-${(month+1).format(2)}-${dayOfMonth.format(2)}"
    }

    /**
     * One row per hour from startHour to endHour inclusive, so 8 and 10 give rows at 8:00, 9:00
     * and 10:00. setData replaces any earlier rows.
     */
    override fun initTimeLine(startHour: Int, endHour: Int) {
        val list = mutableListOf<Timeline>()
        for (i in startHour..endHour) {
            val timelineStartTime = Calendar.getInstance()
            // Calls Calendar.set(year, month, day, hour, minute, second). It keeps today's date
            // and sets the hour to i with minutes and seconds at zero.
            timelineStartTime[timelineStartTime[Calendar.YEAR], timelineStartTime[Calendar.MONTH], timelineStartTime[Calendar.DAY_OF_MONTH], i, 0] = 0
            // set() leaves milliseconds alone, so they are cleared by hand to give exact hour
            // boundaries.
            timelineStartTime[Calendar.MILLISECOND] = 0
            list.add(Timeline(timelineStartTime, "", ""))
        }

        mTimelineAdapter.setData(list)
    }
    override fun clearTimeLine() {
        // Emptied with the rows so that editing never merges slots from an earlier fetch.
        bookList.clear()
        mTimelineAdapter.clearData()
    }

    override fun addSlotToTimeLine(startBooking: Calendar, disable: Boolean, nextAvailableSlot: Date?) {
        val timeline = Timeline(startBooking, "", "")
        timeline.disable = disable

        // A disabled slot gets a title only when a next free time is known. The title is the label
        // followed by that moment's date and time.
        if (disable && nextAvailableSlot != null) {
            timeline.title = getString(R.string.facility_booking_next_available) + " " + report(nextAvailableSlot) + " " + reportTime(nextAvailableSlot)
        }

        mTimelineAdapter.addData(timeline)
    }

    /**
     * Both pairs toggle the same list, so whichever is called last decides whether it shows.
     */
    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
        requireView().findViewById<RecyclerView>(R.id.listTimeline).hide()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
        requireView().findViewById<RecyclerView>(R.id.listTimeline).show()
    }

    override fun showUnavailable() {
        requireView().findViewById<TextView>(R.id.textUnavailable).show()
        requireView().findViewById<RecyclerView>(R.id.listTimeline).hide()
    }

    override fun hideUnavailable() {
        requireView().findViewById<TextView>(R.id.textUnavailable).hide()
        requireView().findViewById<RecyclerView>(R.id.listTimeline).show()
    }

    override fun showDescription(text: String) {
    }

    /**
     * For ids A, A, B the labels are "my booking: note", then empty, then "my booking" with no
     * note.
     */
    override fun bookMine(id: String, startTime: Calendar, endTime: Calendar, note: String) {
        bookList.add(Booking(id, startTime, endTime, note))

        // Only the first slot of a booking carries the label
        val finalNote = if (this.previousBookingId == id) {
            ""
        } else if(note.isNotBlank()) {
            getString(R.string.my_booking) + ": " + note
        } else {
            getString(R.string.my_booking)
        }

        mTimelineAdapter.myBook(id, startTime, endTime, finalNote)

        // An empty id does not replace the stored one.
        if (id.isNotEmpty()) {
            this.previousBookingId = id
        }
    }

    override fun book(startTime: Calendar, endTime: Calendar) {
        // The id is the current time in milliseconds and never enters bookList. The row shows the
        // not-available text.
        mTimelineAdapter.book(
            Calendar.getInstance().timeInMillis.toString(),
            startTime,
            endTime,
            getString(R.string.not_available)
        )
    }

    override fun showError(message: String) {
        // Nothing is shown once the fragment is detached and activity is null.
        activity?.let {
            it.snackError(message)
        }
    }
}
