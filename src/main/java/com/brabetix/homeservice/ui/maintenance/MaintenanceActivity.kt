/*
 * Shows the maintenance guide for one home as a list of plans and a grid of devices, filled
 * through the View callbacks below. Taps on either list are logged as analytics events and handed
 * to the presenter's requestToLaunchDetail or requestToLaunchDevice. Extras given to start can
 * skip straight to the detail screen or to a device request. The plan and device loads share one
 * progressBar.
 */
package com.brabetix.homeservice.ui.maintenance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.GenericMenu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.maintenance.detail.MaintenanceDetailActivity
import com.brabetix.homeservice.ui.maintenance.device.MaintenanceDeviceActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.android.synthetic.main.activity_maintenance.*

class MaintenanceActivity : BaseActivity<MaintenanceContract.View, MaintenanceContract.Presenter>(), MaintenanceContract.View {

    override var mPresenter: MaintenanceContract.Presenter = MaintenancePresenter()
    // Each plan tap logs a NEAR_PLAN click with its accessoryId, or an empty string when that is
    // null, before asking the presenter to open the plan.
    val mPlanAdapter = MaintenancePlanAdapter {
        sendEvent(Feature.MAINTENANCE_GUIDE, "CLICK", "NEAR_PLAN", "2", "AccessoryId" to (it.accessoryId ?: ""))
        mPresenter.requestToLaunchDetail(it)
    }
    // Grid items carry the device's planId as their id (see bindDevice), so that planId, or an
    // empty string, is what reaches requestToLaunchDevice.
    val mDeviceAdapter = GridMenuAdapter(null, null, itemClick = {
        sendEvent(Feature.MAINTENANCE_GUIDE, "CLICK", "DEVICE", "2", "DeviceId" to (it.id ?: ""))
        mPresenter.requestToLaunchDevice(it.id ?: "")
    })

    companion object {
        const val TITLE = "TITLE"
        const val HOME = "HOME"
        const val PLAN_ID = "PLAN_ID"
        const val ACCESSORY_ID = "ACCESSORY_ID"

        fun start(activity: Activity, home: Hut, title: String?, planId: String?, accessoryId: String?) {
            val intent = Intent(activity, MaintenanceActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(HOME, home)
            intent.putExtra(PLAN_ID, planId)
            intent.putExtra(ACCESSORY_ID, accessoryId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)

        val title = intent.getStringExtra(TITLE) ?: ""
        setBackToolbar(title)

        val home = intent.getParcelableExtra<Hut>(HOME)
        val planId = intent.getStringExtra(PLAN_ID)
        val accessoryId = intent.getStringExtra(ACCESSORY_ID)

        // When home, planId and accessoryId are all present, the detail screen opens at once with
        // no plan object. When planId is present but accessoryId is not, planId goes to
        // requestToLaunchDevice just as a device tap would. Either way, the lists below still
        // load.
        if (home != null && planId != null && accessoryId != null) {
            launchDetail(home, accessoryId, planId, null)
        } else if (planId != null && accessoryId == null) {
            mPresenter.requestToLaunchDevice(planId)
        }


        listPlan.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = mPlanAdapter
        }

        listDevice.apply {
            // The column count comes from the grid_column resource, so it can vary by
            // configuration.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.grid_column))
            itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
            adapter = mDeviceAdapter
        }

        // home!! throws if the HOME extra is missing, and the presenter gets the home through init
        // before start is called.
        mPresenter.init(home!!)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.MAINTENANCE_GUIDE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload when a screen started with request code 11 returns RESULT_OK
        if (requestCode == MaintenanceDetailActivity.CODE && resultCode == Activity.RESULT_OK) {
            // Repeats the start call that ends onCreate, reloading the screen after the detail
            // screen reports success.
            mPresenter.start()
        }
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun showLoadingPlan() {
        listPlan.hide()
        textNoPlan.hide()
        progressBar.show()
    }

    // Both loads share progressBar, so this hides it even if the device load is still showing it.
    override fun hideLoadingPlan() {
        progressBar.hide()
    }

    override fun showLoadingDevice() {
        listDevice.hide()
        textNoDevice.hide()
        progressBar.show()
    }

    override fun hideLoadingDevice() {
        progressBar.hide()
    }

    // The list is shown for any input. An empty list keeps the adapter's old data, and the empty
    // state appears only through showEmptyPlan.
    override fun bindPlan(plans: List<MaintenancePlan>) {
        listPlan.show()
        textNoPlan.hide()
        if (plans.isNotEmpty()) {
            listPlan.show()
            mPlanAdapter.setData(plans)
        }
    }

    override fun showEmptyPlan() {
        listPlan.hide()
        textNoPlan.show()
    }

    override fun showEmptyDevice() {
        listDevice.hide()
        textNoDevice.show()
    }

    // Unlike bindPlan, an empty list leaves the grid hidden if showLoadingDevice hid it. Each
    // device becomes a GenericMenu keyed by its planId, or an empty string when that is null.
    override fun bindDevice(devices: List<MaintenanceDevice>) {
        if (devices.isNotEmpty()) {
            listDevice.show()
            mDeviceAdapter.setData(devices.map { GenericMenu(it.planId ?: "", it.product, it.imagePath, "") })
        }
    }

    override fun launchDevice(home: Hut, device: MaintenanceDevice) {
        MaintenanceDeviceActivity.start(this, home, device)
    }

    override fun launchDetail(mHome: Hut, accessoryId: String, planId: String?, plan: MaintenancePlan?) {
        MaintenanceDetailActivity.start(this, mHome, accessoryId, planId, plan)
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
