/*
 * Lets the user pick devices per room for one unit. start() launches the screen with the unit id
 * as an extra. onCreate sets up the list, whose adapter callback forwards each changed hardware
 * item to the presenter. It then calls init with the unit id, followed by start. The presenter
 * reports back through the View methods, which fill the adapter, update the total and open the
 * summary. The Next button is enabled only while the total is positive, and the presenter is
 * destroyed in onDestroy.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.homeupgrade.summary.HomeUpgradeSummaryActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.activity_home_upgrade_selector.*
import org.jetbrains.anko.alert
import android.app.Activity
import com.brabetix.homeservice.R

class HomeUpgradeSelectorActivity :
    BaseActivity<HomeUpgradeSelectorContract.View, HomeUpgradeSelectorContract.Presenter>(),
    HomeUpgradeSelectorContract.View {

    /**
     * The setter ties the Next button to the total. For example, 0.0 disables it and dims it to
     * half opacity, while 150.0 enables it at full opacity.
     */
    private var totalPrice: Double = 0.0
        set(value) {
            buttonNext.isEnabled = value > 0
            buttonNext.alpha = if (value > 0) 1f else 0.5f
            field = value
        }

    override var mPresenter: HomeUpgradeSelectorContract.Presenter = HomeUpgradeSelectorPresenter()
        get() = field

    val mAdapter = HomeUpgradeAdapter {
        mPresenter.addOrderToList(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home_upgrade_selector)
        setBackToolbar(getString(R.string.choose_the_devices_you_want_to_set_up))

        // This is null when the activity is launched without the UNIT_ID extra, and the !! below
        // then throws. start() always puts the extra.
        val unitId = intent.getStringExtra(UNIT_ID)

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter

        buttonNext.setOnClickListener {
            mPresenter.requestSummary()
        }

        // Showing 0.0 before the presenter runs fills the label and starts the Next button
        // disabled.
        showTotalPrice(0.0)

        mPresenter.init(unitId!!)
        mPresenter.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like back, and the result still comes from super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    companion object {
        val UNIT_ID = "UNIT_ID"

        /**
         * This puts the unit id under the UNIT_ID key, which onCreate reads back.
         */
        fun start(activity: Activity, unitId: String) {
            val intent = Intent(activity, HomeUpgradeSelectorActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            activity.startActivity(intent)
        }
    }


    override fun bindData(rooms: List<HomeUpgradeRoom>) {
        mAdapter.setData(rooms)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        // The first argument is the dialog's message and the second is its title.
        alert(message, "" + getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) {}
        }.show()
    }

    override fun showTotalPrice(totalPrice: Double) {
        // Assigning the property runs its setter, so the button state follows every total the
        // presenter reports.
        this.totalPrice = totalPrice
        textTotalPrice.text = totalPrice.toCurrencyFormat() + " " + getString(R.string.baht)
    }

    override fun launchSummary(homeUpgradeRooms: ArrayList<HomeUpgradeRoom>, unitId: String) {
        HomeUpgradeSummaryActivity.start(this, homeUpgradeRooms, unitId)
    }
}
