/*
 * Every displayed value derives from booking, which switchMap loads again whenever bookingId
 * changes. Resources that are not a success become null, so while loading or after an error the
 * date and time range show nothing. displayPaymentNote also loads the booking's facility to choose
 * between its paid and unpaid notes.
 */
package vc.siriventures.facility_booking.ui.home.my_booking.detail.qr

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.utils.printDMYFull
import vc.siriventures.facility_booking.utils.printTime
import vc.siriventures.facility_booking.utils.toDate

/**
 * The booking whose id is set, for its QR code page: facility, date, time range and the
 * facility's note for the booking's payment status (paid or unpaid).
 */
class FacilityMyBookingDetailQRViewModel(
    val repository: FacilityBookingRepository,
    val context: Context
) : ViewModel() {
    val bookingId = MutableLiveData<String>()

    /**
     * switchMap drops the previous id's source when a new id is set, so only the latest id's
     * booking is emitted.
     */
    val booking: LiveData<Booking> = Transformations.switchMap(bookingId) { id ->
        Transformations.map(repository.getBooking(id)) { resource ->
            if (resource.status == Status.SUCCESS) resource.data else null
        }
    }

    val displayDate: LiveData<String> = Transformations.map(booking) {
        it?.from?.toDate()?.printDMYFull()
    }

    /**
     * Both ends must be present. If printTime gives "09:00" and "10:30", the result is "09:00 -
     * 10:30"; if either end is missing, the result is null.
     */
    val displayTimeRange: LiveData<String> = Transformations.map(booking) {
        it?.from?.toDate()?.printTime()?.let { from ->
            it.to?.toDate()?.printTime()?.let { to -> "$from - $to" }
        }
    }

    val displayPaymentNote: LiveData<String> = MediatorLiveData<String>().apply {
        // A booking without a facility id adds no facility source and leaves the note as it was.
        addSource(booking) { bookingValue ->
            bookingValue?.facility?.objectId?.let { facilityId ->
                addSource(repository.getFacility(facilityId)) { resource ->
                    if (resource.status == Status.SUCCESS) {
                        // Any status other than Booking.UNPAID or Booking.PAID sets the note to
                        // null.
                        value = when (bookingValue.status) {
                            Booking.UNPAID -> resource.data?.unpaidNote
                            Booking.PAID -> resource.data?.paidNote
                            else -> null
                        }
                    }
                }
            }
        }
    }
}
