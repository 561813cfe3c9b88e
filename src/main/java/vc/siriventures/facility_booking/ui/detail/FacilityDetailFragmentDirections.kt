/*
 * Builds the navigation action from the detail screen to the calendar, which carries the facility
 * id.
 */
package vc.siriventures.facility_booking.ui.detail

import android.os.Bundle

import androidx.navigation.NavDirections

import vc.siriventures.facility_booking.R

class FacilityDetailFragmentDirections private constructor() {
  private data class ActionFacilityDetailToCalendar(
    val facilityId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_facility_detail_to_calendar

    override fun getArguments(): Bundle {
        val result = Bundle()
        // This key matches the one that FacilityDetailFragmentArgs reads and writes.
        result.putString("facility_id", this.facilityId)
        return result
      }
  }

  companion object {
    fun actionFacilityDetailToCalendar(facilityId: String): NavDirections =
        ActionFacilityDetailToCalendar(facilityId)
  }
}
