/*
 * Hosts the booking flow for one facility. start packs the project, unit, address and facility
 * into the intent, and onCreate reads them back and opens the calendar fragment. Fragments then
 * call launchCreateBooking or launchEditBooking to push the booking form. mFacility is shared
 * state: setReservation writes a reservation into its categoryData, and both launch methods pass
 * that facility to the form. If onCreate finds no facility, the activity finishes before any
 * fragment is shown, which is why the launch methods unwrap mFacility with !!.
 */
package com.brabetix.homeservice.ui.facilitybooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Booking
import com.brabetix.homeservice.model.api.facilitybooking.CategoryData
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.Reservation
import com.brabetix.homeservice.model.api.facilitybooking.TimesItem
import com.brabetix.homeservice.ui.facilitybooking.calendar.FacilityBookingCalendarFragment
import com.brabetix.homeservice.ui.facilitybooking.detail.FacilityBookingDetailFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.addNonExistFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.snackError

class FacilityBookingDetailActivity : LocalizationActivity() {

    companion object {
        val BOOKING_DETAIL = "BOOKING_DETAIL"
        val PROJECT_ID = "PROJECT_ID"
        val UNIT_ID = "UNIT_ID"
        val ADDRESS = "ADDRESS"
        val FACILITY = "FACILITY"
        val CALENDAR = "CALENDAR"

        /**
         * Every extra that onCreate reads is written here, so the !! unwraps of the project and
         * unit ids hold for intents built by this method.
         */
        fun start(activity: Activity, projectId: String, unitId: String, address: String, facility: FacilityBooking) {
            val intent = Intent(activity, FacilityBookingDetailActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(ADDRESS, address)
            intent.putExtra(FACILITY, facility)
            activity.startActivity(intent)
        }
    }

    private var mProjectId: String = ""
    private var mUnitId: String = ""
    private var mAddress: String? = null
    private var mFacility: FacilityBooking? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        mProjectId = intent.getStringExtra(PROJECT_ID)!!
        mUnitId = intent.getStringExtra(UNIT_ID)!!
        mFacility = intent.getParcelableExtra(FACILITY)
        mAddress = intent.getStringExtra(ADDRESS)


        // The toolbar title falls back to empty when the facility or its content is missing.
        setBackToolbar(mFacility?.content?.title.orEmpty())

        if (mFacility != null) {
            // Passes false so that the first calendar screen is not pushed as a back-stack entry.
            selectScreen(FacilityBookingCalendarFragment.newInstance(mProjectId, mFacility!!), false)
        } else {
            snackError(getString(R.string.error_default_message))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_facility_booking_info, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.navigation_info -> {
                // The info screen gets a copy with categoryData cleared, so a reservation stored
                // by setReservation is not sent along. Clearing the field on the copy leaves
                // mFacility itself untouched.
                mFacility?.let {
                    val copy = it.copy()
                    copy.categoryData = null
                    FacilityBookingInfoActivity.start(this, copy)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun selectScreen(fragment: Fragment, isAddToBackStack: Boolean = true) {
        addFragment(fragment, isAddToBackStack)
    }

    /**
     * Opens the form in create mode with the false flag and the supplied timeline, and hands
     * onSubmit through unchanged. A missing address becomes an empty string. It relies on
     * mFacility being non-null, which onCreate ensures by finishing otherwise.
     */
    fun launchCreateBooking(booking: Booking, timeline: List<TimesItem>?, onSubmit: (Booking) -> Unit) {

        this.addNonExistFragment(FacilityBookingDetailFragment.newInstance(
                mProjectId,
                mUnitId,
                mAddress ?: "",
                mFacility!!,
                booking,
                timeline,
                false,
                onSubmit
        ), "CreateBooking", true)
    }

    /**
     * Edit variant of launchCreateBooking: it passes no timeline and the true flag, under its own
     * tag.
     */
    fun launchEditBooking(booking: Booking, onSubmit: (Booking) -> Unit) {

        this.addNonExistFragment(FacilityBookingDetailFragment.newInstance(
                mProjectId,
                mUnitId,
                mAddress ?: "",
                mFacility!!,
                booking,
                null,
                true,
                onSubmit
        ), "EditBooking", true)
    }

    /**
     * Stores the chosen reservation on the facility so that later launch calls hand it to the
     * form. It does nothing if there is no facility.
     */
    fun setReservation(reservation: Reservation) {
        mFacility?.categoryData = CategoryData(reservation)
    }

}
