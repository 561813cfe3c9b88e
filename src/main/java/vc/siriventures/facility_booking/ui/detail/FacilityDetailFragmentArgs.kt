/*
 * Holds the facility id passed to the detail screen and moves it to and from a Bundle under the
 * key "facility_id".
 */
package vc.siriventures.facility_booking.ui.detail

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class FacilityDetailFragmentArgs(
  val facilityId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("facility_id", this.facilityId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FacilityDetailFragmentArgs {
      bundle.classLoader = FacilityDetailFragmentArgs::class.java.classLoader
      val __facilityId : String?
      if (bundle.containsKey("facility_id")) {
        __facilityId = bundle.getString("facility_id")
        if (__facilityId == null) {
          throw IllegalArgumentException("Argument \"facility_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"facility_id\" is missing and does not have an android:defaultValue")
      }
      return FacilityDetailFragmentArgs(__facilityId)
    }
  }
}
