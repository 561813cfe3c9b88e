/*
 * Builds the navigation action from the facility calendar to the options screen. It packs the
 * facility id and the start and end times into a Bundle under fixed keys for the destination to
 * read.
 */
package vc.siriventures.facility_booking.ui.calendar

import android.os.Bundle
import androidx.navigation.NavDirections
import vc.siriventures.facility_booking.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class FacilityCalendarFragmentDirections private constructor() {
    private data class ActionFacilityCalendarToOptions(
        val facilityId: String,
        val startTime: Long,
        val endTime: Long
    ) : NavDirections {
        /**
         * The action id must match an action declared in the navigation resources, or navigation
         * with these directions fails.
         */
        override fun getActionId(): Int = R.id.action_facility_calendar_to_options

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("facility_id", this.facilityId)
            result.putLong("start_time", this.startTime)
            result.putLong("end_time", this.endTime)
            return result
        }
    }

    companion object {
        fun actionFacilityCalendarToOptions(
            facilityId: String,
            startTime: Long,
            endTime: Long
        ): NavDirections = ActionFacilityCalendarToOptions(facilityId, startTime, endTime)
    }
}
