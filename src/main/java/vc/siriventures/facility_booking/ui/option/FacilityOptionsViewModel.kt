/*
 * Backs a facility booking options screen by turning a facility id, start and end timestamps, a
 * picked slot position and a guest count into display text, a list of end-time slots, a price
 * lookup and a Booking. The facility id loads the facility, and the facility plus the start date
 * load availabilities, which become a sorted list of end minutes cached in _availableSlot. Picking
 * a position in that list sets the end minute. Once facility, start, end and guest count all have
 * values, a price is fetched and turned into remaining-quota text. getBookingInfo reads the
 * current values directly, so they must already be set.
 */
package vc.siriventures.facility_booking.ui.option

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.Date
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.model.Pricing
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.utils.DoubleTrigger
import vc.siriventures.facility_booking.utils.convertMinuteToDisplayTime
import vc.siriventures.facility_booking.utils.print
import vc.siriventures.facility_booking.utils.printDMYFull
import vc.siriventures.facility_booking.utils.toISO8601

class FacilityOptionsViewModel(val repository: FacilityBookingRepository, val context: Context) : ViewModel() {

    val selectedItemPosition = MutableLiveData<Int>()
    val note = MutableLiveData<String>()
    val facilityId = MutableLiveData<String>()
    val startDateTimeInMillis = MutableLiveData<Long>()
    val endTimeDateTimeInMillis = MutableLiveData<Long>()
    val guestSeatReserved = MutableLiveData<Int>()
    val answer = MutableLiveData<Map<String, List<String>>>()

    /**
     * Minutes since midnight in the device time zone, e.g. 09:30 gives 570.
     */
    private val selectedStartTimeInMin = Transformations.map(startDateTimeInMillis) { convertDateTimeInMillisToTimeInMinute(it) }

    /**
     * Either source can set the end minute, and the one that fired last wins. A position before
     * any slots are cached, or outside the list, leaves the value unchanged.
     */
    private val selectedEndTimeInMin = MediatorLiveData<Int>().apply {
        addSource(endTimeDateTimeInMillis) { value = convertDateTimeInMillisToTimeInMinute(it) }
        addSource(selectedItemPosition) { position ->
            _availableSlot?.let {
                it.getOrNull(position)?.let { value = it }
            }
        }
    }

    val displaySelectedDate = Transformations.map(startDateTimeInMillis) { printDMYFull(Date(it)) }

    val displaySelectedStartTime = Transformations.map(selectedStartTimeInMin) { convertMinuteToDisplayTime(it) }

    val displaySelectedEndTime = Transformations.map(selectedEndTimeInMin) { convertMinuteToDisplayTime(it) }

    val facility = Transformations.switchMap(facilityId) { id ->
        Transformations.map(repository.getFacility(id)) {
            when (it.status) {
                Status.SUCCESS -> it.data
                else -> null
            }
        }
    }

    /**
     * Written only inside availableSlot's mapping, so it stays null until availableSlot has an
     * active observer and a successful load.
     */
    private var _availableSlot: List<Int>? = null

    /**
     * Queries with the facility's objectId, or an empty id when there is no facility, and the
     * start date as yyyy-MM-dd, falling back to epoch 0 when there is no start value.
     */
    val availableSlot = Transformations.switchMap(DoubleTrigger(facility, startDateTimeInMillis)) { trigger ->
        Transformations.map(repository.getFacilityAvailabilities(trigger.first?.objectId.orEmpty(), print(Date(trigger.second
                ?: 0), "yyyy-MM-dd"))) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { map ->
                        val availableSlots = map.keys.map { time -> time.toInt() }.sorted().filter { (selectedStartTimeInMin.value ?: 0) < it }.toMutableList()
                        // Closing time is added as the last possible end, so [600, 660] becomes
                        // [600, 660, 1320] for a 22:00 close. It is 0 when the facility is null.
                        availableSlots.add(trigger.first?.closeTime ?: 0)
                        _availableSlot = availableSlots
                        // Emits the slots with their facility; non-success results or null data
                        // emit null.
                        availableSlots to trigger.first
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Emits nothing until all four sources have delivered a value, then re-emits on every later
     * change. Only id and guest count are carried; start and end are read again when the price is
     * built.
     */
    private val pricingMediator = MediatorLiveData<Pair<String, Int>>().apply {
        var lastFacilityId: String? = null
        var lastSelectedStartTimeInMin: Int? = null
        var lastSelectedEndTimeInMin: Int? = null
        var lastGuestSeatReserved: Int? = null
        fun update() {
            lastFacilityId?.let { id ->
                lastSelectedStartTimeInMin?.let { selectedStartTime ->
                    lastSelectedEndTimeInMin?.let { selectedEndTime ->
                        lastGuestSeatReserved?.let { guestSeat ->
                            value = id to guestSeat
                        }
                    }
                }
            }
        }
        addSource(facilityId) {
            lastFacilityId = it
            update()
        }
        addSource(selectedStartTimeInMin) {
            lastSelectedStartTimeInMin = it
            update()
        }
        addSource(selectedEndTimeInMin) {
            lastSelectedEndTimeInMin = it
            update()
        }
        addSource(guestSeatReserved) {
            lastGuestSeatReserved = it
            update()
        }
    }

    /**
     * Each gate emission starts a new price request, and switchMap drops the result of the
     * previous one.
     */
    val pricing = Transformations.switchMap(pricingMediator) {
        fun getDateTimeISO8601(): Pair<String, String> {
            Calendar.getInstance().let {
                // The date comes from the start timestamp and the hour and minute from the
                // selected minute, e.g. 570 sets 9:30. Seconds and milliseconds stay as they were
                // in the timestamp.
                it.timeInMillis = startDateTimeInMillis.value ?: 0
                selectedStartTimeInMin.value?.let { minute ->
                    it.set(Calendar.HOUR_OF_DAY, minute / 60)
                    it.set(Calendar.MINUTE, minute % 60)
                }
                return toISO8601(it.time) to Calendar.getInstance().let {
                    // The end uses the end timestamp's date with the end minute, which may come
                    // from a picked slot.
                    it.timeInMillis = endTimeDateTimeInMillis.value ?: 0
                    selectedEndTimeInMin.value?.let { minute ->
                        it.set(Calendar.HOUR_OF_DAY, minute / 60)
                        it.set(Calendar.MINUTE, minute % 60)
                    }
                    toISO8601(it.time)
                }
            }
        }

        getDateTimeISO8601().let { pair ->
            Transformations.map(repository.getPrice(it.first, pair.first, pair.second, it.second)) {
                when (it.status) {
                    Status.SUCCESS -> it.data
                    else -> null
                }
            }
        }
    }

    val displayRemainingQuota = Transformations.map(pricing) {
        // Yields null when the quota is missing or zero.
        if (it?.remainingQuota != null && it.remainingQuota != 0)
            context.getString(R.string.n_free_quota_left).format(
                    if (facility.value?.quota?.type == "slot") {
                        // Slot quotas become minutes, e.g. 3 slots × 30 gives 90, shown as "1.30"
                        // hours, 120 as "2" hours and 45 as "45" minutes. A product of 0, e.g.
                        // when minutePerSlot is missing, gives "0" hours.
                        val minute = ((it?.remainingQuota ?: 0) * (facility.value?.minutePerSlot
                                ?: 0))

                        if (minute in 1..59) "%d ${context.getString(R.string.minutes)}".format(minute % 60)
                        else {
                            if (minute % 60 == 0) "%d ${context.getString(R.string.hours)}".format(minute / 60)
                            else "%d.%02d ${context.getString(R.string.hours)}".format(minute / 60, minute % 60)
                        }
                    } else {
                        "${it.remainingQuota} ${context.getString(R.string.times)}"
                    }
            ) else null
    }

    /**
     * Builds start and end the same way as pricing, from whatever values are current. The guest
     * count defaults to 0.
     */
    fun getBookingInfo(): Booking {
        fun getDateTimeISO8601(): Pair<String, String> {
            Calendar.getInstance().let {
                it.timeInMillis = startDateTimeInMillis.value ?: 0
                selectedStartTimeInMin.value?.let { minute ->
                    it.set(Calendar.HOUR_OF_DAY, minute / 60)
                    it.set(Calendar.MINUTE, minute % 60)
                }
                return toISO8601(it.time) to Calendar.getInstance().let {
                    it.timeInMillis = endTimeDateTimeInMillis.value ?: 0
                    selectedEndTimeInMin.value?.let { minute ->
                        it.set(Calendar.HOUR_OF_DAY, minute / 60)
                        it.set(Calendar.MINUTE, minute % 60)
                    }
                    toISO8601(it.time)
                }
            }
        }
        return getDateTimeISO8601().let {
            Booking(
                    null,
                    it.first,
                    it.second,
                    null,
                    guestSeatReserved.value ?: 0,
                    note.value,
                    null,
                    null,
                    answer.value
            )
        }
    }

    /**
     * Uses the device's default time zone, so the result depends on the zone the timestamp is
     * viewed in.
     */
    private fun convertDateTimeInMillisToTimeInMinute(dateTimeInMillis: Long): Int {
        return Calendar.getInstance().let {
            it.timeInMillis = dateTimeInMillis
            it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)
        }
    }
}
