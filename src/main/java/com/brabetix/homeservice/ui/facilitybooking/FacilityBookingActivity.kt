/*
 * Screen that lists bookable facilities in a grid, while the presenter loads them and drives the
 * screen through the contract's view callbacks. onCreate sets up the layout, the toolbar and the
 * grid, then hands the project, unit and address extras to the presenter, turning missing ones
 * into empty strings. A tap on a tile goes to the presenter, and the presenter's launchCalendar
 * callback opens the detail screen for the facility.
 */
package com.brabetix.homeservice.ui.facilitybooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

import org.jetbrains.anko.alert

class FacilityBookingActivity : BaseActivity<FacilityBookingContract.View, FacilityBookingContract.Presenter>(), FacilityBookingContract.View {

    companion object {
        /**
         * Intent extra keys, written by start and read back in onCreate.
         */
        val PROJECT_ID = "PROJECT_ID"
        val UNIT_ID = "UNIT_ID"
        val ADDRESS = "ADDRESS"
        val TITLE = "TITLE"

        /**
         * title may be null, in which case onCreate uses the facility_booking string as the
         * toolbar title.
         */
        fun start(activity: Activity, projectId: String, unitId: String, address: String, title: String?) {
            val intent = Intent(activity, FacilityBookingActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            intent.putExtra(ADDRESS, address)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: FacilityBookingContract.Presenter = FacilityBookingPresenter()

    /**
     * A tile with a null title or id sends an empty string for it to the presenter.
     */
    val mAdapter = GridMenuAdapter(null, null, itemClick = {
        mPresenter.requestToLaunchCalendar(it.title ?: "", it.id ?: "")
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_list)
        setBackToolbar(intent?.getStringExtra(TITLE) ?: getString(R.string.facility_booking))

        val list = findViewById<RecyclerView>(R.id.list)
        // The column count comes from the grid_column integer resource, so it can differ by device
        // configuration.
        list.layoutManager = GridLayoutManager(list.context, list.resources.getInteger(R.integer.grid_column))
        // Tension 1f makes new tiles scale in with a slight overshoot.
        list.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
        list.adapter = mAdapter

        val projectId = intent?.getStringExtra(PROJECT_ID)
        val unitId = intent?.getStringExtra(UNIT_ID)
        val address = intent?.getStringExtra(ADDRESS)
        // init runs after setContentView, so the progressBar and textNoData views that the
        // presenter's callbacks look up already exist.
        mPresenter.init(projectId ?: "", unitId ?: "", address ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts as back, and the result of the super call is still
        // returned.
        if (item.itemId == android.R.id.home) { this.onBackPressed() }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only on first creation.
        sendScreenView("Facility Booking Screen")
    }

    override fun bindFacility(menus: List<Menu>) {
        mAdapter.setDataDelay(menus)
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(text: String) {
        alert(text, getString(R.string.error_something_went_wrong)) {
            // The button only dismisses the dialog; no retry is triggered.
            positiveButton(android.R.string.yes) { }
        }.show()
    }

    override fun showNoData() {
        // Nothing in this activity hides the no-data text again once it is shown.
        findViewById<TextView>(R.id.textNoData).show()
    }

    override fun launchCalendar(projectId: String, unitId: String, address: String, facility: FacilityBooking) {
        FacilityBookingDetailActivity.start(this, projectId, unitId, address, facility)
    }
}
