/*
 * Carries the confirmation screen's three navigation arguments to and from a Bundle. toBundle
 * writes the facility id, the booking and the page under fixed keys, and fromBundle reads them
 * back under the same keys, so the two must stay in step. The booking is stored as Parcelable or
 * Serializable, chosen at runtime by which interface Booking implements. The facility id and the
 * booking are required, while the page falls back to 0.
 */
package vc.siriventures.facility_booking.ui.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import vc.siriventures.facility_booking.model.Booking

data class FacilityConfirmationFragmentArgs(
  val facilityId: String,
  val booking: Booking,
  val page: Int = 0
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("facility_id", this.facilityId)
    // Parcelable is checked first, so a Booking that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Booking::class.java)) {
      result.putParcelable("booking", this.booking as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Booking::class.java)) {
      result.putSerializable("booking", this.booking as Serializable)
    } else {
      throw UnsupportedOperationException(Booking::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("page", this.page)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FacilityConfirmationFragmentArgs {
      // Uses this class's loader so that the stored Booking object can be rebuilt from the bundle.
      bundle.classLoader = FacilityConfirmationFragmentArgs::class.java.classLoader
      val __facilityId : String?
      if (bundle.containsKey("facility_id")) {
        __facilityId = bundle.getString("facility_id")
        if (__facilityId == null) {
          throw IllegalArgumentException("Argument \"facility_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"facility_id\" is missing and does not have an android:defaultValue")
      }
      val __booking : Booking?
      if (bundle.containsKey("booking")) {
        if (Parcelable::class.java.isAssignableFrom(Booking::class.java) ||
            Serializable::class.java.isAssignableFrom(Booking::class.java)) {
          // bundle.get returns whichever form was stored, so one cast covers both the Parcelable
          // and the Serializable path.
          __booking = bundle.get("booking") as Booking?
          if (__booking == null) {
            throw IllegalArgumentException("Argument \"booking\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Booking::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"booking\" is missing and does not have an android:defaultValue")
      }
      val __page : Int
      if (bundle.containsKey("page")) {
        // A missing page key gives 0, which matches the constructor default.
        __page = bundle.getInt("page")
      } else {
        __page = 0
      }
      return FacilityConfirmationFragmentArgs(__facilityId, __booking, __page)
    }
  }
}
