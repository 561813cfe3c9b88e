/*
 * Builds the navigation action from the options screen to the confirmation screen. It packs the
 * facility id, the booking and the page into a Bundle under "facility_id", "booking" and "page".
 */
package vc.siriventures.facility_booking.ui.option

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Booking

/**
 * The private constructor means this class is never instantiated; actions come from the
 * companion's factory.
 */
class FacilityOptionsFragmentDirections private constructor() {
  private data class ActionFacilityOptionsToFacilityConfirmation(
    val facilityId: String,
    val booking: Booking,
    val page: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_facility_options_to_facility_confirmation

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("facility_id", this.facilityId)
      // The cast requires Booking to implement Parcelable, and throws ClassCastException when it
      // doesn't.
      result.putParcelable("booking", this.booking as Parcelable)
      result.putInt("page", this.page)
      return result
    }
  }

  companion object {
    /**
     * page defaults to 0 when the caller doesn't pass one.
     */
    fun actionFacilityOptionsToFacilityConfirmation(
      facilityId: String,
      booking: Booking,
      page: Int = 0
    ): NavDirections = ActionFacilityOptionsToFacilityConfirmation(facilityId, booking, page)
  }
}
