/*
 * Carries the facility calendar screen's one argument, a facility id string, into and out of a
 * Bundle under the key "facility_id".
 */
package vc.siriventures.facility_booking.ui.calendar

import android.os.Bundle
import androidx.navigation.NavArgs

data class FacilityCalendarFragmentArgs(
    val facilityId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("facility_id", this.facilityId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FacilityCalendarFragmentArgs {
            // The class loader is set before reading so the Bundle can unparcel its contents.
            bundle.setClassLoader(FacilityCalendarFragmentArgs::class.java.classLoader)
            val __facilityId : String?
            if (bundle.containsKey("facility_id")) {
                __facilityId = bundle.getString("facility_id")
                if (__facilityId == null) {
                    throw IllegalArgumentException("Argument \"facility_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"facility_id\" is missing and does not have an android:defaultValue")
            }
            return FacilityCalendarFragmentArgs(__facilityId)
        }
    }
}
