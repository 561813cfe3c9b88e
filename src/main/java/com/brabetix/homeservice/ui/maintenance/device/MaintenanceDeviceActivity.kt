/*
 * Shows one maintenance device of a home: the supplier brand and phone numbers, plus the list of
 * maintenance plans the presenter fetches. Callers open it through start, passing the home and the
 * device as extras. onCreate reads those extras, wires up the plan adapter, then calls presenter
 * init before start. The presenter drives the View methods here. Tapping a plan goes through the
 * presenter to open the detail screen, and an OK result from that screen triggers a reload.
 */
package com.brabetix.homeservice.ui.maintenance.device

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.maintenance.MaintenancePlanDetailAdapter
import com.brabetix.homeservice.ui.maintenance.detail.MaintenanceDetailActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_maintenance_device.*

class MaintenanceDeviceActivity : BaseActivity<MaintenanceDeviceContract.View, MaintenanceDeviceContract.Presenter>(),
    MaintenanceDeviceContract.View {

    companion object {
        const val DEVICE = "DEVICE"
        const val HOME = "HOME"
        /**
         * Both extras are required: onCreate unwraps them with !!, so starting this screen any
         * other way throws a NullPointerException.
         */
        fun start(activity: Activity, home: Hut, device: MaintenanceDevice) {
            val intent = Intent(activity, MaintenanceDeviceActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(DEVICE, device)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: MaintenanceDeviceContract.Presenter = MaintenanceDevicePresenter()

    // Each row tap logs an analytics event, using an empty AccessoryId when the plan has none. It
    // then asks the presenter, which calls launchDetail only if a home was set through init.
    val mPlanAdapter = MaintenancePlanDetailAdapter { plan ->
        sendEvent(Feature.MAINTENANCE_GUIDE + "_DEVICE", "CLICK",
                "PLAN_ACCESSORY", "2",
                Pair("AccessoryId", plan.accessoryId ?: ""))
        mPresenter.requestForDetail(plan) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance_device)
        val home = intent.getParcelableExtra<Hut>(HOME)
        // A missing device extra fails here, before any view is bound.
        val device = intent.getParcelableExtra<MaintenanceDevice>(DEVICE)!!

        setBackToolbar(device.product ?: "")

        val list = findViewById<RecyclerView>(R.id.listPlan)
        list.isNestedScrollingEnabled = false
        list.setHasFixedSize(true)
        list.adapter = mPlanAdapter

        // init must come before start, because fetch reads the home and device stored by init. A
        // missing home extra throws at this line.
        mPresenter.init(home!!, device)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.MAINTENANCE_GUIDE + "_DEVICE")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the detail screen returns OK, start runs again, which rebinds the device and
        // fetches the plan list again.
        if (requestCode == MaintenanceDetailActivity.CODE && resultCode == Activity.RESULT_OK) {
            mPresenter.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's pending subscriptions, so a response that arrives late does not
        // call back into a destroyed view.
        mPresenter.destroy()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showNoData() {
        listPlan.hide()
        textNoData.show()
    }

    // Old number rows are removed first, because this runs again on every reload. With null or no
    // phones the whole phone panel is hidden. Otherwise each number gets its own tappable row, and
    // buttonCall dials the first number. A null entry dials an empty number.
    override fun bindDeviceDetail(device: MaintenanceDevice?) {
        textBrand.text = device?.brand
        textTitle.text = "ติดต่อ Supplier"
        panelNumber.removeAllViews()
        if(device?.contractPhones == null || device.contractPhones.isEmpty()){
            panelPhone.hide()
        } else{
            device.contractPhones.forEach { phone ->
                val view = panelNumber.inflate(R.layout.view_phone_directory_number)
                view.findViewById<TextView>(com.plus.app.R.id.textNumber).text = phone
                view.findViewById<TextView>(com.plus.app.R.id.textNumber).setOnClickListener {
                    launchPhoneCall(phone ?: "")
                }
                panelNumber.addView(view)
            }
            buttonCall.setOnClickListener {
                launchPhoneCall(device.contractPhones[0] ?: "")
            }
        }
    }

    override fun bindPlanDetail(plans: List<MaintenancePlan>) {
        mPlanAdapter.setData(plans)
    }

    override fun launchDetail(home: Hut, plan: MaintenancePlan) {
        MaintenanceDetailActivity.start(this, home, plan.accessoryId ?: "", null, plan)
    }

    // ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
    // The number becomes the scheme-specific part of a tel: URI.
    fun launchPhoneCall(tel: String) {
        sendEvent(Feature.MAINTENANCE_GUIDE + "_DEVICE", "CLICK",
                "TELEPHONE")
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null))
        startActivity(intent)
    }

    override fun showError(message: String) {
        alertError(message)
    }

}
