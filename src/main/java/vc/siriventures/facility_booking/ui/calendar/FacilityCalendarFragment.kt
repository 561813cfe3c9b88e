/*
 * Shows a facility's bookable days in a single-row calendar and, for the chosen day, a timeline of
 * slots the user can pick to book. Once the view exists, the facility id from the navigation
 * arguments goes into the view model. The observed facility then sizes the calendar, stores the
 * slot settings and selects the first day. Each selection clears the timeline and refills it from
 * the view model's unavailable slots for that date. Tapping a slot either opens the booking
 * options with its times or shows a toast when the slot starts too soon.
 */
package vc.siriventures.facility_booking.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.michalsvec.singlerowcalendar.calendar.CalendarChangesObserver
import com.michalsvec.singlerowcalendar.calendar.CalendarViewManager
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendarAdapter
import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager
import com.michalsvec.singlerowcalendar.utils.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_calendar_item.view.*
import org.koin.android.viewmodel.ext.android.viewModel
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.databinding.FragmentFacilityCalendarBinding
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.utils.navigate
import vc.siriventures.facility_booking.utils.snackError

class FacilityCalendarFragment : BaseFragment(), CalendarViewManager,
    CalendarSelectionManager, CalendarChangesObserver {
    private lateinit var binding: FragmentFacilityCalendarBinding
    private val viewModel: FacilityCalendarViewModel by viewModel()
    val args: FacilityCalendarFragmentArgs by navArgs()
    /**
     * The adapter is built with the fragment, but its click lambdas read viewModel and args only
     * when a slot is tapped, after the view exists. The first lambda receives a slot's start and
     * end.
     */
    val mTimelineAdapter: TimelineAdapter = TimelineAdapter(
        {
            // A slot is bookable only if its start minus bookablePeriodStart minutes is still
            // after now, with a missing value counted as 0. For example, with bookablePeriodStart
            // 60 and a 10:00 slot, a tap at 8:30 navigates because 9:00 is later, while a tap at
            // 9:30 shows the toast.
            startTime, endTime ->
                if (startTime.timeInMillis - TimeUnit.MINUTES.toMillis(Integer.valueOf(viewModel.facility.value?.bookingCondition?.bookablePeriodStart?:0).toLong()) > Calendar.getInstance().time.time){
                    // Passes the facility id and the slot bounds as epoch milliseconds.
                    navigate(FacilityCalendarFragmentDirections.actionFacilityCalendarToOptions(
                        args.facilityId,
                        startTime.timeInMillis, endTime.timeInMillis
                    ))
                } else {
                    Toast.makeText(requireContext(), getString(R.string.unavailable_booking), Toast.LENGTH_SHORT).show()
                }

        }, {}
    )
    /**
     * Slot length in minutes, set by initTimeLine. populate uses it both to query the view model
     * and to shift the extra event, and it stays 0 until a facility arrives.
     */
    var minutePerSlot: Int = 0
    /**
     * startHour and endHour hold the open and close values passed to initTimeLine, stored exactly
     * as given.
     */
    var startHour: Int = 0
    var endHour: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFacilityCalendarBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as FacilityBookingNextActivity).setupToolbar(binding.toolbar)
        val timeline: RecyclerView = requireView().findViewById(R.id.timeline)
        timeline.setHasFixedSize(true)
        timeline.layoutManager = LinearLayoutManager(timeline.context)
        // A negative offset from (-10).px pulls the timeline rows together so they overlap
        // slightly.
        timeline.addItemDecoration(ItemDecorator((-10).px))
        timeline.adapter = mTimelineAdapter
        timeline.isFocusable = false
        // Must run after the adapter is attached, because the facility observer ends by selecting
        // a day, and that selection fills the adapter.
        attachObserver()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("FACILITY_BOOKING_V2_ROOM_CALENDAR")
    }

    /**
     * Registers this fragment as the calendar's view manager, selection manager and change
     * observer. It passes the future day count and whether today is included, then init builds the
     * day strip.
     */
    private fun initCalendarViews(nextDaysCount: Int, includeCurrentDate: Boolean) {
        val singleRowCalendar = requireView().findViewById<SingleRowCalendar>(R.id.calendarAndroid)
        singleRowCalendar.also {
            it.setCalendarViewManager(this)
            it.setCalendarSelectionManager(this)
            it.setCalendarChangesObserver(this)
            it.setFutureDaysCount(nextDaysCount)
            it.setIncludeCurrentDate(includeCurrentDate)
            it.init()
        }
    }

    fun attachObserver() {
        // The id is set before observing, since facility is produced for this id.
        viewModel.facilityId.value = args.facilityId
        viewModel.facility.observe(viewLifecycleOwner) { facility ->
            requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.VISIBLE
            facility?.let {
                // Both booking limits are minutes, truncated to whole days: 10080 gives 7 and 1500
                // gives 1.
                val diffDays = TimeUnit.MINUTES.toDays(
                    (it.bookingCondition?.bookablePeriodEnd ?: 0).toLong()
                ).toInt()
                val bookablePeriodStart = TimeUnit.MINUTES.toDays((it.bookingCondition?.bookablePeriodStart ?: 0).toLong()).toInt()
                // With no end limit (null or 0), the calendar shows 7 future days including today.
                // Otherwise nextDays is the day count minus one, floored at 0, so 10080 minutes
                // gives 6. Today is left out only when the start lead is at least a whole day,
                // because a lead under 1440 minutes truncates to 0.
                if (it.bookingCondition?.bookablePeriodEnd == null || it.bookingCondition?.bookablePeriodEnd == 0) {
                    initCalendarViews(7, true)
                } else {
                    viewModel.facility.value?.bookingCondition?.bookablePeriodStart
                    val nextDays = if (diffDays < 0) 0
                    else diffDays - 1
                    initCalendarViews(
                        nextDays,
                        if (bookablePeriodStart > 0) {
                            false
                        } else {
                            true
                        }
                    )
                }
                // Each missing field gets its own default: 420, 22 * 60 and 60. This runs before
                // select(0) so that minutePerSlot is set before populate runs.
                initTimeLine(
                    it.openTime?: 420,
                    it.closeTime?: 22 * 60,
                    it.minutePerSlot?: 60
                )
                // Selecting position 0 triggers whenSelectionChanged, which loads the first day's
                // slots.
                requireView().findViewById<SingleRowCalendar>(R.id.calendarAndroid).select(0)
            }
        }
        // An error hides the progress bar and shows it in a snackbar.
        viewModel.onError.observe(viewLifecycleOwner) { error ->
            requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
            snackError(requireActivity(), error)
        }
    }

    override fun bindDataToCalendarView(
        holder: SingleRowCalendarAdapter.CalendarViewHolder,
        date: Date,
        position: Int,
        isSelected: Boolean
    ) {
        holder.itemView.tv_date_calendar_item.text = DateUtils.getDayNumber(date)
        holder.itemView.tv_day_calendar_item.text = DateUtils.getDay3LettersName(date)
        holder.itemView.tv_month_calendar_item.text = DateUtils.getMonth3LettersName(date)
    }

    /**
     * bindDataToCalendarView looks up the same view ids in whichever of these two layouts is
     * returned.
     */
    override fun setCalendarViewResourceId(position: Int, date: Date, isSelected: Boolean): Int {
        return if (isSelected) R.layout.view_selected_calendar_item
        else R.layout.view_calendar_item
    }

    /**
     * Only a selection, not a deselection, reloads the timeline: the date becomes a Calendar, the
     * timeline is emptied, then populate adds that day's slots.
     */
    override fun whenSelectionChanged(isSelected: Boolean, position: Int, date: Date) {
        if (isSelected) {
            requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.VISIBLE
            val calendar = Calendar.getInstance()
            calendar.time = date
            clearTimeLine()
            populate(calendar)
        }
        super.whenSelectionChanged(isSelected, position, date)
    }

    /**
     * Every date can be selected.
     */
    override fun canBeItemSelected(position: Int, date: Date): Boolean {
        return true
    }

    /**
     * Appends the view model's unavailable slots for the day, then one extra event that is the
     * last unavailable slot shifted by one slot length. For example, a last slot of 10:00–11:00
     * with 60-minute slots adds 11:00–12:00.
     */
    private fun populate(start: Calendar) {
        viewModel.unAvailableSlots(start, minutePerSlot).observe(viewLifecycleOwner) { unAvailable->
            try {
                mTimelineAdapter.addData(unAvailable)
                // On an empty list the index is -1, so the access throws
                // IndexOutOfBoundsException, which is caught after the empty list was added.
                val startTime = Date(unAvailable[unAvailable.size-1].start + (minutePerSlot * 60 * 1000))
                val endTime = Date(unAvailable[unAvailable.size-1].end + (minutePerSlot * 60 * 1000))
                val timeAvailable = BaseEvent(start = startTime.time, end = endTime.time)
                mTimelineAdapter.addData(timeAvailable)
            } catch (error: IndexOutOfBoundsException) {

            } catch (error: IllegalArgumentException) {

            }finally {
                // Runs on success and after a caught exception, ending the spinner shown on
                // selection.
                requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
            }

        }
    }

    /**
     * Stores the timing values and resets the adapter to an empty list.
     */
    fun initTimeLine(startHour: Int, endHour: Int, minutePerSlot: Int) {
        val events = ArrayList<BaseEvent>()
        this.startHour = startHour
        this.endHour = endHour
        this.minutePerSlot = minutePerSlot
        mTimelineAdapter.setData(events)
    }

    fun clearTimeLine() {
        mTimelineAdapter.clearData()
    }
}
