/*
 * Turns a booking id into the state for a booking detail screen. Setting bookingId fetches the
 * booking, and most flags and display strings are mapped from it. A mediator pairs the booking
 * with its facility once the booking names one, and that pair drives the cancel window and the
 * facility note. isLoading and isCanceling are set inside transformations, so they change only
 * while something observes booking or the result of cancel.
 */
package vc.siriventures.facility_booking.ui.home.my_booking.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.utils.printDMYFull
import vc.siriventures.facility_booking.utils.printTime
import vc.siriventures.facility_booking.utils.toCalendar
import vc.siriventures.facility_booking.utils.toDate

class FacilityMyBookingDetailViewModel(val repository: FacilityBookingRepository) : ViewModel() {
    val isCanceling = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val bookingId = MutableLiveData<String>()

    /**
     * switchMap drops the previous id's source when the id changes. It emits resource.data, which
     * can be null while loading or on error.
     */
    val booking: LiveData<Booking> = Transformations.switchMap(bookingId) {
        Transformations.map(repository.getBooking(it)) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    isLoading.value = true
                }
                else -> {
                    isLoading.value = false
                }
            }
            return@map resource.data
        }
    }

    /**
     * Each booking emission keeps the last known facility in second until a new fetch succeeds. A
     * failed or loading facility result leaves that value as it was.
     */
    private val bookingWithFacilityDetail: LiveData<Pair<Booking?, Facility?>> = MediatorLiveData<Pair<Booking?, Facility?>>().apply {
        addSource(booking) { bookingValue ->
            value = Pair(bookingValue, value?.second)
            bookingValue?.facility?.objectId?.let { facilityId ->
                val source = repository.getFacility(facilityId)
                addSource(source) { resource ->
                    if (resource.status == Status.SUCCESS && resource.data != null) {
                        value = Pair(value?.first, resource.data)
                    }
                }
            }
        }
    }

    val shouldShowCancelButton = Transformations.map(bookingWithFacilityDetail) {
        var result = false
        // The result stays false unless the facility, its period and the booking start are all
        // present. Example: a period of 60 minutes and a start at 14:00 give a cutoff of 13:00, so
        // the button shows only if now is at or before 13:00. after compares instants in
        // milliseconds, so the calendars' zones do not change the result.
        it?.second?.bookingCondition?.nonCancelablePeriod?.let { nonCancelablePeriod ->
            val tz = TimeZone.getTimeZone("GMT+7")
            val c = Calendar.getInstance(tz)
            it.first?.from?.toDate()?.toCalendar()?.let { fromTime ->
                val nonCancelableTime = fromTime.timeInMillis - TimeUnit.MINUTES.toMillis(nonCancelablePeriod.toLong())
                val nonCancelableTimeCalendar = Calendar.getInstance()
                nonCancelableTimeCalendar.timeInMillis = nonCancelableTime
                result = !c.after(nonCancelableTimeCalendar)
            }
        }
        result
    }

    /**
     * The pair is destructured. Only the "unpaid" and "paid" statuses pick a facility note.
     */
    val noteFromFacility = Transformations.map(bookingWithFacilityDetail) { (booking, facility) ->
        when(booking?.status) {
            "unpaid" -> {
                facility?.unpaidNote
            }
            "paid" -> {
                facility?.paidNote
            }
            else -> null
        }
    }

    // Resolved once from the first finished payment channel result; both sources are dropped afterwards
    val shouldShowPaymentButton: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(booking) { bookingValue ->
            bookingValue?.objectId?.let { objectId ->
                val paymentChannelSource = repository.getPaymentChannels(objectId)
                addSource(paymentChannelSource) { resource ->
                    if (resource.status == Status.LOADING) return@addSource
                    value = bookingValue.status == "unpaid" && resource.status == Status.SUCCESS && !resource.data.isNullOrEmpty()
                    // Dropping both sources fixes the value after the first finished payment
                    // channel result, so later booking changes are not reflected.
                    removeSource(booking)
                    removeSource(paymentChannelSource)
                }
            }
        }
        // The value starts false, so the button stays hidden until a payment channel result
        // arrives or when the booking has no objectId.
        value = false
    }

    /**
     * && binds tighter than ||. QR shows for paid bookings that have a payment, or for bookings
     * with no payment that are not cancelled.
     */
    val shouldShowQRCodeButton = Transformations.map(booking) {
        it?.qrcode != null && it.payment != null && it.status == "paid" ||
        it?.qrcode != null && it.payment == null && it.status != "cancelled"
    }

    val shouldShowUrlClubButton = Transformations.map(booking) {
        // Null and empty URLs both hide the button.
        it?.registerUrlClub != null && it.registerUrlClub != ""
    }

    val shouldShowUrlGuestButton = Transformations.map(booking) {
        it?.registerUrlGuest != null && it.registerUrlGuest != ""
    }

    val shouldShowNote = Transformations.map(booking) {
        it?.note?.isNotEmpty() == true
    }

    val displayDate = Transformations.map(booking) {
        it?.from?.toDate()?.printDMYFull()
    }

    val displayTimeRange = Transformations.map(booking) {
        // The result is null if either end is missing or cannot be formatted.
        it?.from?.toDate()?.printTime()?.let { from ->
            it.to?.toDate()?.printTime()?.let { to ->
                "$from - $to"
            }
        }
    }

    val isUnpaidStatus = Transformations.map(booking) {
        it?.status == "unpaid"
    }

    /**
     * Each call builds a new mediator that forwards every resource and flips isCanceling. The
     * caller must observe it for the cancel to run. bookingId is read at call time, so set it
     * first.
     */
    fun cancel(): MediatorLiveData<Resource<Any>> {
        val result = MediatorLiveData<Resource<Any>>()
        val source = repository.cancel(bookingId.value ?: "")
        result.addSource(source) {
            when (it.status) {
                Status.LOADING -> {
                    isCanceling.value = true
                }
                else -> {
                    isCanceling.value = false
                }
            }
            result.value = it
        }
        return result
    }
}
