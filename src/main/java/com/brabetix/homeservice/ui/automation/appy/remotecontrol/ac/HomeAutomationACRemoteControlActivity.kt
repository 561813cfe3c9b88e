/*
 * Hosts the air-conditioner remote screen: start() packs the control, project id and home id into
 * the intent, and onCreate reads them back and sets up the presenter only when all three are
 * present. The AC panel is inflated into the container on request, and its buttons and toggle
 * groups forward user input to the presenter. The setters below show the presenter's state on the
 * panel. Saved selections are read and written through PreferenceHelper, keyed by home id and
 * device id.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol.ac

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.ToggleGroupLayout
import com.brabetix.homeservice.component.ToggleLayout
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.activity_container.*

class HomeAutomationACRemoteControlActivity : BaseActivity<HomeAutomationACRemoteControlContract.View, HomeAutomationACRemoteControlContract.Presenter>(), HomeAutomationACRemoteControlContract.View {

    companion object {
        /**
         * The extras use the key constants below, and onCreate reads them with the same keys, so
         * renaming a key on one side only loses that value.
         */
        fun start(activity: Activity, control: APRemoteControl, projectId: String, homeId: String) {
            val intent = Intent(activity, HomeAutomationACRemoteControlActivity::class.java)
            intent.putExtra(CONTROL, control)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(HOME_ID, homeId)

            activity.startActivity(intent)
        }

        const val PROJECT_ID = "PROJECT_ID"
        const val HOME_ID = "HOME_ID"
        const val CONTROL = "CONTROL"
    }

    // This is null until bindAirConditioner inflates the panel, and every setter checks it, so
    // calls made before binding do nothing.
    private var mACView: View? = null

    override var mPresenter: HomeAutomationACRemoteControlContract.Presenter = HomeAutomationACRemoteControlPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // If the activity is launched without start() these may be null; a missing control means
        // no toolbar title and no presenter setup.
        val control = intent.getParcelableExtra<APRemoteControl>(CONTROL)
        val homeId = intent.getStringExtra(HOME_ID)
        val projectId = intent.getStringExtra(PROJECT_ID)

        control?.let {
            setBackToolbar(it.title.orEmpty())

            // If either id is missing, the toolbar still shows but the presenter is never
            // initialised, so the panel is never driven.
            if (homeId != null && projectId != null) {
                mPresenter.init(control, homeId, projectId)
                mPresenter.start()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow triggers back navigation, and the result still comes from the
        // base implementation.
        if (item.itemId == android.R.id.home) {
            onBackPressed()

        }
        return super.onOptionsItemSelected(item)
    }

    override fun showMessage(text: String) {
        snack(text)
    }

    override fun showError(message: String) {
        snackError(message)
    }

    override fun restoreSave(homeId: String, deviceId: String) {
        // When nothing is saved for this home and device pair, the presenter keeps its current
        // state.
        val save = PreferenceHelper.getHomeAutomationSelection(this, homeId, deviceId)
        save?.let {
            mPresenter.mapSave(save)
        }
    }

    override fun bindAirConditioner(control: APRemoteControl) {
        container.show()
        // Each call inflates and adds a new panel and replaces mACView, so a second call leaves
        // the older panel in the container, where the setters no longer update it.
        mACView = container.inflate(R.layout.view_home_automation_air_condition_v2)
        container.addView(mACView)
        mACView?.let {
            // The swing panel is hidden and no swing handler is attached.
            it.findViewById<LinearLayout>(R.id.panelSwing).hide()
            it.findViewById<ImageView>(R.id.buttonDecrease).setOnClickListener { mPresenter.decreaseTemp() }
            it.findViewById<ImageView>(R.id.buttonIncrease).setOnClickListener { mPresenter.increaseTemp() }
            // The inner it is the index chosen in the fan group, which is the same index space
            // setCommandFanIndex selects.
            it.findViewById<ToggleGroupLayout>(R.id.toggleGroupFan).setOnItemSelectedListener { mPresenter.commandFan(it) }
            it.findViewById<ToggleGroupLayout>(R.id.toggleGroupMode).setOnItemSelectedListener { mPresenter.commandMode(it) }
            it.findViewById<ToggleLayout>(R.id.buttonOnOff).setOnCheckedChangeListener(object : ToggleLayout.OnCheckedChangeListener {
                override fun onCheckedChanged(isChecked: Boolean) = mPresenter.commandTurnOn(isChecked)
            })


            it.findViewById<ToggleLayout>(R.id.buttonOnOff).addRelatedChild(
                    it.findViewById(R.id.imageButtonOnOff),
                    it.findViewById(R.id.textButtonOnOff)
            )

        }
    }


    override fun setTemperature(degree: Int) {
        mACView?.let {
            // For example, 24 is shown as 24° by using the degree sign escape.
            it.findViewById<AppCompatTextView>(R.id.textDegree)?.text = "$degree\u00B0"
        }
    }

    override fun setTurnOn(isTurnOn: Boolean) {
        mACView?.let {
            it.findViewById<ToggleLayout>(R.id.buttonOnOff).isChecked = isTurnOn
            it.findViewById<TextView>(R.id.textButtonOnOff).text = getString(if (isTurnOn) R.string.on else R.string.off)
        }
    }

    override fun setCommandFanIndex(index: Int) {
        mACView?.let {
            // The safe call tolerates a layout without this group.
            it.findViewById<ToggleGroupLayout>(R.id.toggleGroupFan)?.selectItem(index)
        }
    }

    override fun setCommandModeIndex(index: Int) {
        mACView?.let {
            it.findViewById<ToggleGroupLayout>(R.id.toggleGroupMode)?.selectItem(index)
        }
    }

    override fun save(homeId: String, deviceId: String, map: HashMap<String, String>) {
        // This is stored under the same home and device pair that restoreSave reads back.
        PreferenceHelper.saveHomeAutomationSelection(this, homeId, deviceId, map)
    }
}
