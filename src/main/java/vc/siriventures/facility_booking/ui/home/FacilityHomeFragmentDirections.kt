/*
 * Builds navigation directions out of the home screen. Each private data class pairs a fixed
 * action id with a Bundle holding one string argument. Callers get them only through the companion
 * factories, typed as plain NavDirections.
 */
package vc.siriventures.facility_booking.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import vc.siriventures.facility_booking.R

class FacilityHomeFragmentDirections private constructor() {
  private data class ActionFacilityHomeToDetail(
    val facilityId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_facility_home_to_detail

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The Bundle key is the argument name the destination looks up, so it must change together
        // with the navigation graph.
        result.putString("facility_id", this.facilityId)
        return result
      }
  }

  private data class ActionFacilityHomeToMyBookingDetail(
    val bookingId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_facility_home_to_my_booking_detail

    override fun getArguments(): Bundle {
        // A fresh Bundle is built on each call, so callers never share or mutate one instance.
        val result = Bundle()
        result.putString("booking_id", this.bookingId)
        return result
      }
  }

  companion object {
    fun actionFacilityHomeToDetail(facilityId: String): NavDirections =
        ActionFacilityHomeToDetail(facilityId)

    fun actionFacilityHomeToMyBookingDetail(bookingId: String): NavDirections =
        ActionFacilityHomeToMyBookingDetail(bookingId)
  }
}
