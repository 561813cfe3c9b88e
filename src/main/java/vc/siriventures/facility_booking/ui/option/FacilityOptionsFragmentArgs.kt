/*
 * Converts the facility id and the start and end times between a navigation argument bundle and a
 * data class. toBundle writes the three values under fixed keys, and fromBundle reads the same
 * keys back. fromBundle rejects a bundle that lacks any key or holds a null facility id.
 */
package vc.siriventures.facility_booking.ui.option

import android.os.Bundle
import androidx.navigation.NavArgs

data class FacilityOptionsFragmentArgs(
  val facilityId: String,
  val startTime: Long,
  val endTime: Long
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("facility_id", this.facilityId)
    result.putLong("start_time", this.startTime)
    result.putLong("end_time", this.endTime)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FacilityOptionsFragmentArgs {
      // Sets the bundle's class loader before any value is read from it.
      bundle.classLoader = FacilityOptionsFragmentArgs::class.java.classLoader
      val __facilityId : String?
      if (bundle.containsKey("facility_id")) {
        __facilityId = bundle.getString("facility_id")
        if (__facilityId == null) {
          throw IllegalArgumentException("Argument \"facility_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"facility_id\" is missing and does not have an android:defaultValue")
      }
      val __startTime : Long
      if (bundle.containsKey("start_time")) {
        // The key check comes first because getLong returns 0 for a missing key, which could not
        // be told apart from a real time.
        __startTime = bundle.getLong("start_time")
      } else {
        throw IllegalArgumentException("Required argument \"start_time\" is missing and does not have an android:defaultValue")
      }
      val __endTime : Long
      if (bundle.containsKey("end_time")) {
        __endTime = bundle.getLong("end_time")
      } else {
        throw IllegalArgumentException("Required argument \"end_time\" is missing and does not have an android:defaultValue")
      }
      return FacilityOptionsFragmentArgs(__facilityId, __startTime, __endTime)
    }
  }
}
