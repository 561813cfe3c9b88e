/*
 * Shows read-only details of one facility passed in the intent by start: a cover image, the title,
 * the description and, when present, the terms and conditions. If the extra is missing, the layout
 * stays as inflated and only the back toolbar works.
 */
package com.brabetix.homeservice.ui.facilitybooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar

class FacilityBookingInfoActivity : LocalizationActivity() {

    companion object {
        val FACILITY = "FACILITY"

        fun start(activity: Activity, facility: FacilityBooking) {
            val intent = Intent(activity, FacilityBookingInfoActivity::class.java)
            intent.putExtra(FACILITY, facility)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_booking_info)

        val facility = intent?.getParcelableExtra<FacilityBooking>(FACILITY)
        // The toolbar title is left empty because the facility title is shown in the body instead.
        setBackToolbar(findViewById<Toolbar>(R.id.toolbar), "")

        facility?.let {

            // Uses the image of the first media item. When the media list is missing or empty, the
            // URL passed here is null.
            Glide.with(this)
                    .load(facility.media?.firstOrNull()?.image?.image)
                    .into(findViewById<ImageView>(R.id.imageCover))

            findViewById<TextView>(R.id.textTitle).text = it.content?.title
            findViewById<TextView>(R.id.textDescription).text = it.content?.description

            // Without terms, both the heading and its text view are hidden, so no empty section
            // remains.
            if (it.content?.terms != null) {
                findViewById<TextView>(R.id.textTermAndCondition).text = it.content?.terms
            } else {
                findViewById<TextView>(R.id.titleTermAndCondition).hide()
                findViewById<TextView>(R.id.textTermAndCondition).hide()
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
