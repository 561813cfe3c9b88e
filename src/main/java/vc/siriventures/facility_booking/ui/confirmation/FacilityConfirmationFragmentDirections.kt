/*
 * Builds the navigation action from the confirmation screen to the facility home screen. Callers
 * reach it only through the companion factory, which fills unset values with "Facility Booking", 0
 * and null.
 */
package vc.siriventures.facility_booking.ui.confirmation

import android.os.Bundle
import androidx.navigation.NavDirections
import vc.siriventures.facility_booking.R

class FacilityConfirmationFragmentDirections private constructor() {
  private data class ActionFacilityConfirmationToFacilityHome(
    val title: String = "Facility Booking",
    val page: Int = 0,
    val bookingId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_facility_confirmation_to_facility_home

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      result.putInt("page", this.page)
      // A null bookingId is still written, so the key is present in every bundle.
      result.putString("bookingId", this.bookingId)
      return result
    }
  }

  companion object {
    fun actionFacilityConfirmationToFacilityHome(
      title: String = "Facility Booking",
      page: Int = 0,
      bookingId: String? = null
    ): NavDirections = ActionFacilityConfirmationToFacilityHome(title, page, bookingId)
  }
}
