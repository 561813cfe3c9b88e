/*
 * Carries the home screen's navigation arguments (title, start page and optional bookingId) into
 * and out of a Bundle under fixed keys. toBundle writes all three fields. fromBundle reads each
 * key only if it is present and otherwise uses the same defaults as the constructor.
 */
package vc.siriventures.facility_booking.ui.home

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FacilityHomeFragmentArgs(
  val title: String = "Facility Booking",
  val page: Int = 0,
  val bookingId: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putInt("page", this.page)
    // putString with a null value still writes the key, so fromBundle reads it back as null.
    result.putString("bookingId", this.bookingId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FacilityHomeFragmentArgs {
      bundle.classLoader = FacilityHomeFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        __title = "Facility Booking"
      }
      val __page : Int
      if (bundle.containsKey("page")) {
        __page = bundle.getInt("page")
      } else {
        __page = 0
      }
      val __bookingId : String?
      if (bundle.containsKey("bookingId")) {
        __bookingId = bundle.getString("bookingId")
      } else {
        __bookingId = null
      }
      return FacilityHomeFragmentArgs(__title, __page, __bookingId)
    }
  }
}
