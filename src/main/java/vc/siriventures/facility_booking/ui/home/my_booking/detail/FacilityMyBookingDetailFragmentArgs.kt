/*
 * Moves the booking detail screen's single required booking id between a Bundle and a typed value.
 * toBundle writes it under "booking_id" and fromBundle reads it back from that same key, so the
 * two must keep the key in step.
 */
package vc.siriventures.facility_booking.ui.home.my_booking.detail

import android.os.Bundle

import androidx.navigation.NavArgs

data class FacilityMyBookingDetailFragmentArgs(
    val bookingId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("booking_id", this.bookingId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FacilityMyBookingDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(FacilityMyBookingDetailFragmentArgs::class.java.classLoader)
            val __bookingId : String
            // A missing key and a key holding null both throw IllegalArgumentException, so an
            // instance always carries a non-null id.
            if (bundle.containsKey("booking_id")) {
                __bookingId = bundle.getString("booking_id")
                						?: throw IllegalArgumentException("Argument \"booking_id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"booking_id\" is missing and does not have an android:defaultValue")
            }
            return FacilityMyBookingDetailFragmentArgs(__bookingId
            				)
        }
    }
}
