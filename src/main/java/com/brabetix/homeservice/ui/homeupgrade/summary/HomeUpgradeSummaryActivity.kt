/*
 * Shows the order summary for one unit, grouped into sections, with a total price and a button to
 * the contact step. Callers open it through start, which puts the rooms and unit id into the
 * intent. onCreate reads them and hands them to the presenter. The presenter calls back into
 * bindData and showTotalPrice, and after requestNextStep it calls launchNextStep, which opens the
 * contact screen.
 */
package com.brabetix.homeservice.ui.homeupgrade.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeOrderRequest
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.homeupgrade.contact.HomeUpgradeContactActivity
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.toCurrencyFormat
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import org.jetbrains.anko.alert

class HomeUpgradeSummaryActivity : BaseActivity<HomeUpgradeSummaryContract.View, HomeUpgradeSummaryContract.Presenter>(), HomeUpgradeSummaryContract.View {

    companion object {
        val UNIT_ID = "UNIT_ID"
        val ROOMS = "ROOMS"

        /**
         * This is the only place that fills both extras that onCreate reads back. Opening the
         * activity any other way makes onCreate throw.
         */
        fun start(activity: Activity,
                  homeUpgradeRooms: ArrayList<HomeUpgradeRoom>,
                  unitId: String) {
            val intent = Intent(activity, HomeUpgradeSummaryActivity::class.java).also {
                it.putParcelableArrayListExtra(ROOMS, homeUpgradeRooms)
                it.putExtra(UNIT_ID, unitId)
            }
            activity.startActivity(intent)
        }
    }

    override var mPresenter: HomeUpgradeSummaryContract.Presenter = HomeUpgradeSummaryPresenter()
    val mAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reuses the selector screen's layout, so that layout must hold the list, buttonNext
        // and textTotalPrice views looked up below.
        setContentView(R.layout.activity_home_upgrade_selector)
        setBackToolbar("สรุปรายการสั่งซื้อ")
        
        val homeUpgradeRooms = intent.getParcelableArrayListExtra<HomeUpgradeRoom>(ROOMS)
        val unitId = intent.getStringExtra(UNIT_ID)

        findViewById<RecyclerView>(R.id.list).run {
            layoutManager = LinearLayoutManager(this@HomeUpgradeSummaryActivity)
            adapter = mAdapter
        }

        findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener { mPresenter.requestNextStep() }
        // Shows zero until the presenter reports the real total.
        showTotalPrice(0.0)

        // The !! throws if either extra is missing. init must come before start so the presenter
        // has its data.
        mPresenter.init(homeUpgradeRooms!!, unitId!!)
        mPresenter.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow acts like the system back button. The item is still passed on to
        // super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Clears the presenter's work before the activity goes away.
        mPresenter.destroy()
        super.onDestroy()
    }


    /**
     * Loading is not shown on this screen.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }


    override fun showError(message: String) {
        alert(message, getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) {}
        }.show()
    }



    /**
     * Each map key becomes one section holding that key's hardware. Sections are added, not
     * replaced, so a second call adds the same sections again. HashMap gives no set order, so the
     * section order can vary.
     */
    override fun bindData(summary: HashMap<String, List<HomeUpgradeHardware>>) {
        summary.forEach {
            val section = HomeUpgradeSummarySectionAdapter(it.key, it.value)
            mAdapter.addSection(section)
        }

        mAdapter.notifyDataSetChanged()
    }


    override fun showTotalPrice(totalPrice: Double) {
        // The amount is formatted by toCurrencyFormat and followed by the baht string resource.
        findViewById<TextView>(R.id.textTotalPrice).text = "${totalPrice.toCurrencyFormat()} ${getString(R.string.baht)}"
    }

    override fun launchNextStep(orderRequest: ArrayList<HomeUpgradeOrderRequest>, unitId: String) {
        HomeUpgradeContactActivity.start(this, orderRequest, unitId)
    }
}
