/*
 * Turns a facility id into calendar events for one day's time slots. Setting facilityId loads the
 * facility, which caches its slot length and opening hours and then triggers a load of the user's
 * bookings for that facility. unAvailableSlots combines a per-day availability load with those
 * bookings and labels each slot as free, fully booked, the user's own booking, or past. Failed
 * repository calls report their message through onError, while other non-success statuses emit
 * null silently.
 */
package vc.siriventures.facility_booking.ui.calendar

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.utils.SingleLiveEvent
import vc.siriventures.facility_booking.utils.combineWithNotNull
import vc.siriventures.facility_booking.utils.report
import vc.siriventures.facility_booking.utils.toDate
import vc.siriventures.facility_booking.utils.toISO8601

class FacilityCalendarViewModel(val repository: FacilityBookingRepository, val context: Context) : ViewModel() {

    val facilityId: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Filled by facility only on a successful load; postValue applies asynchronously, so reads
     * right after a load may still see earlier values.
     */
    private var facilityName = MutableLiveData<String>()
    private var minutePerSlot = MutableLiveData<Int>()
    /**
     * Opening and closing times are read by setTimeWithMinute as minutes since midnight.
     */
    private var openTime = MutableLiveData<Int>()
    private var closeTime = MutableLiveData<Int>()

    /**
     * Receives the message of any failed repository call, or "Error" when the response has none.
     */
    val onError = SingleLiveEvent<String>()

    /**
     * Each new facilityId swaps to a fresh repository query, and the facility's fields are copied
     * into the private LiveData above as a side effect of mapping.
     */
    val facility = Transformations.switchMap(facilityId) {
        Transformations.map(repository.getFacility(it)) { responseFacility ->
            if (responseFacility.status == Status.SUCCESS) {
                facilityName.postValue(responseFacility.data?.name.toString())
                minutePerSlot.postValue(responseFacility.data?.minutePerSlot)
                openTime.postValue(responseFacility.data?.openTime)
                closeTime.postValue(responseFacility.data?.closeTime)
                return@map responseFacility.data
            } else {
                if (responseFacility.status == Status.ERROR) onError(responseFacility.message ?: "Error")
                return@map null
            }
        }
    }

    /**
     * Re-queries bookings whenever facility emits, keeping only those whose facility objectId
     * equals the current one, ordered by their from value.
     */
    private val _myBooking = Transformations.switchMap(facility) { currentFacility ->
        Transformations.map(repository.getBookings()) {
            if (it.status == Status.SUCCESS) {
                return@map it.data?.filter { booking -> booking.facility?.objectId == currentFacility?.objectId }?.sortedBy { booking -> booking.from }
            } else {
                if (it.status == Status.ERROR) onError(it.message ?: "Error")
                return@map null
            }
        }
    }

    /**
     * Each call builds a separate query chain; cal is formatted when the query runs, and the same
     * Calendar instance is passed on with the result.
     */
    private fun availableSlot(cal: Calendar) = Transformations.switchMap(facilityId) {
        Transformations.map(repository.getFacilityAvailabilities(it, cal.time.toISO8601())) { facilityAvailabilities ->
            return@map if (facilityAvailabilities.status == Status.SUCCESS) {
                cal to facilityAvailabilities.data
            } else {
                if (facilityAvailabilities.status == Status.ERROR) onError(facilityAvailabilities.message ?: "Error")
                null
            }
        }
    }

    fun unAvailableSlots(cal: Calendar, minutePerSlot: Int): LiveData<List<BaseEvent>> {
        val data = availableSlot(cal)
        // Pairs the latest availability result with the latest filtered booking list, rebuilding
        // all events whenever either one changes.
        return Transformations.map(data.combineWithNotNull(_myBooking) { pair, booking -> Pair(pair, booking) }) {
            val slots = it.first
            val bookings = it.second
            val slotTime = slots?.first
            // Moves the caller's Calendar to midnight of the selected day; this mutates the object
            // the caller passed in.
            slotTime?.set(Calendar.HOUR_OF_DAY, 0)
            slotTime?.set(Calendar.MINUTE, 0)
            val listEvent = arrayListOf<BaseEvent>()
            // Each availability key is a slot start in minutes since midnight, and its value is
            // the remaining capacity.
            slots?.second?.forEach { availability ->
                val hour = availability.key.toInt() / 60
                val minute = availability.key.toInt() % 60
                val start = Calendar.getInstance()
                start.time = slotTime!!.time
                start.set(Calendar.HOUR_OF_DAY, hour)
                start.set(Calendar.MINUTE, minute)
                val startTime = start.timeInMillis

                val dStart = Date(startTime)
                dStart.seconds = 0
                // With minutePerSlot 30, the end is start + 1,800,000 ms.
                val endTime = startTime + minutePerSlot * 60 * 1000
                val dEnd = Date(endTime)
                dEnd.seconds = 0

                //add booking case
                var done = false
                bookings?.forEach { booking ->
                    if (slotTime.time.report("yyyy-MM-dd") == booking.from?.toDate()?.report("yyyy-MM-dd") && booking.status != "cancelled") {
                        val bookingStart = booking.from!!.toDate()!!
                        bookingStart.seconds = 0
                        val bookingEnd = booking.to!!.toDate()!!
                        bookingEnd.seconds = 0
                        // A slot counts as the user's booking when its start lies within the
                        // booking, inclusive of the start and exclusive of the end, so a slot
                        // starting exactly at a booking's end does not match.
                        if (dStart >= bookingStart && dStart < bookingEnd) {
                            // A matched slot that has already started is labelled unavailable
                            // rather than as the user's booking.
                            if (dStart.time <= Calendar.getInstance(Locale.getDefault()).timeInMillis)
                                listEvent.add(
                                    BaseEvent(
                                        context.getString(R.string.unavailable_booking),
                                        null,
                                        dStart.time,
                                        dEnd.time,
                                        false,
                                        false,
                                        false,
                                        true,
                                        false
                                    )
                                )
                            else
                                listEvent.add(
                                    BaseEvent(
                                        context.getString(R.string.my_booking), "", dStart.time, dEnd.time, false,
                                        false,
                                        true,
                                        true,
                                        false
                                    )
                                )
                            // Stops the fully-booked and free labels below from being added for a
                            // slot the user booked.
                            done = true
                        }
                    }
                }

                // Every slot starting at or before now gets an unavailable event, whether or not
                // it matched a booking, so a past booked slot gets two events.
                if (dStart.time <= Calendar.getInstance(Locale.getDefault()).timeInMillis) {
                    listEvent.add(
                        BaseEvent(
                            context.getString(R.string.unavailable_booking),
                            null,
                            dStart.time,
                            dEnd.time,
                            false,
                            false,
                            false,
                            true,
                            false
                        )
                    )
                } else if (!done) {
                    // Zero or negative capacity means no places remain in this slot.
                    if (availability.value <= 0) {
                        listEvent.add(
                            BaseEvent(
                                context.getString(R.string.fully_booked),
                                null,
                                dStart.time,
                                dEnd.time,
                                false,
                                true,
                                false,
                                true,
                                false
                            )
                        )
                    } else {
                        // A free slot has no title and every flag false.
                        listEvent.add(
                            BaseEvent(
                                null,
                                null,
                                dStart.time,
                                dEnd.time,
                                false,
                                false,
                                false,
                                false,
                                false
                            )
                        )
                    }
                }
            }
            // Orders events by start time, because bookings and past-time events are added out of
            // slot order.
            return@map if (listEvent.isNotEmpty()) listEvent.sortedBy { event -> event.start } else listEvent
        }

    }


    private fun addPastTimeEvent(selectedCalendar: Calendar): List<BaseEvent> {
        val listEvent = mutableListOf<BaseEvent>()
        val todayCalendar = Calendar.getInstance()
        facility.value?.minutePerSlot?.let {
            // Moves the current time to the next slot mark; with 30-minute slots, 10:10 becomes
            // 10:30 and 10:45 becomes minute 60, which the lenient Calendar rolls over to 11:00.
            if (todayCalendar.get(Calendar.MINUTE) > it) {
                todayCalendar.set(Calendar.MINUTE, 2 * it)
            } else {
                todayCalendar.set(Calendar.MINUTE, it)
            }
        }
        todayCalendar.set(Calendar.SECOND, 0)
        todayCalendar.set(Calendar.MILLISECOND, 0)

        // Today's opening time, computed on a copy so todayCalendar keeps the rounded current
        // time.
        val todayODT = copy(todayCalendar).setTimeWithMinute(openTime.value ?: 0).timeInMillis
        // Adds the facility's bookablePeriodStart, in minutes, to the rounded current time; the
        // offset is 0 when the facility or its condition is missing.
        val beforeThisTimeIsUnavailableODT =
            todayCalendar.timeInMillis +
                    TimeUnit.MINUTES.toMillis(facility.value?.bookingCondition?.bookablePeriodStart?.toLong() ?: 0)
        // Closing time on the selected day, computed on a copy so the caller's Calendar is
        // unchanged.
        val selectedODT = copy(selectedCalendar).setTimeWithMinute(closeTime.value ?: 0).timeInMillis

        Log.d("unavailableStart", todayODT.print())
        Log.d("unavailableEnd", beforeThisTimeIsUnavailableODT.print())
        Log.d("closeTime", selectedODT.print())

        when {
            //today.openTime <-> unavailableStart <-> today.endTime
            beforeThisTimeIsUnavailableODT < selectedODT -> {

            }
            //unavailableStart <-> allDayUnAvailable
            beforeThisTimeIsUnavailableODT == selectedODT -> {

            }

            else -> {

            }
        }

        return listEvent
    }

    /**
     * Sets the receiver to the given minutes since midnight with zero seconds and milliseconds,
     * mutating it and returning it for chaining; for example, 570 gives 09:30:00.000.
     */
    private fun Calendar.setTimeWithMinute(min: Int): Calendar {
        this.set(Calendar.HOUR_OF_DAY, min / 60)
        this.set(Calendar.MINUTE, min % 60)
        this.set(Calendar.SECOND, 0)
        this.set(Calendar.MILLISECOND, 0)
        return this
    }

    /**
     * Clones the Calendar so that later field changes do not affect the original.
     */
    private fun copy(cal: Calendar) = cal.clone() as Calendar

    /**
     * Converts epoch milliseconds into an ISO 8601 string through a default-zone Calendar, for the
     * debug logs.
     */
    private fun Long.print(): String = Calendar.getInstance().apply { timeInMillis = this@print }.time.toISO8601()

}
