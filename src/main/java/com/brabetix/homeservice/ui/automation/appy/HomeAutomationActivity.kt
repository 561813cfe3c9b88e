/*
 * Shows a room's home-automation controls in a wrapping grid and passes user taps to the
 * presenter, which drives the screen back through the contract callbacks. start packs a title and
 * three ids into intent extras, and onCreate reads them and asks the presenter to fetchData. The
 * local-mode menu toggle is stored in shared preferences and pushed into the repository each time
 * it changes. The toggle stays hidden until the presenter calls showLocalModeButton, which only
 * works after onPrepareOptionsMenu has stored the menu item.
 */
package com.brabetix.homeservice.ui.automation.appy

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.cyvelin.android.sdk.control.daikin.APDaikinParameter
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.repository.appy.AppyRepositoryImpl
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.automation.HomeAutomationAdapter
import com.brabetix.homeservice.ui.automation.appy.remotecontrol.HomeAutomationRemoteControlActivity
import com.brabetix.homeservice.ui.automation.appy.remotecontrol.ac.HomeAutomationACRemoteControlActivity
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_list.*

import org.koin.androidx.scope.currentScope
import org.koin.core.parameter.parametersOf

class HomeAutomationActivity : BaseV2Activity<HomeAutomationContract.View, HomeAutomationContract.Presenter>(), HomeAutomationContract.View {

    companion object {
        val TITLE: String = "TITLE"
        val PROJECT_ID: String = "PROJECT_ID"
        val HOME_ID: String = "HOME_ID"
        val ROOM_ID: String = "ROOM_ID"

        /**
         * The extra keys used here must match the ones onCreate reads.
         */
        fun start(activity: Activity, title: String, projectId: String, homeId: String, roomId: String) {
            val intent = Intent(activity, HomeAutomationActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(HOME_ID, homeId)
            intent.putExtra(ROOM_ID, roomId)
            activity.startActivity(intent)
        }
    }

    /**
     * Handed to the presenter as its injection parameter.
     */
    private var id: String? = null
    /**
     * Set by onPrepareOptionsMenu so showLocalModeButton can reach the item later; while it is
     * still null, showLocalModeButton does nothing.
     */
    private var menuActionMode: MenuItem? = null
    private lateinit var prefs: SharedPreferences
    /**
     * Mirrors the stored preference; it is reread on each menu preparation and flipped on each
     * toggle.
     */
    private var isLocalMode: Boolean = false

    /**
     * Resolved lazily from the activity's Koin scope the first time it is used.
     */
    override val mPresenter: HomeAutomationContract.Presenter by currentScope.inject { parametersOf(this.id) }

    private val appyManager: AppyRepositoryImpl = AppyRepositoryImpl()

    /**
     * Only AppyHomeAutomation items are acted on. An Int command is logged as an analytics event
     * with the control type and then sent, while a Daikin parameter is sent without logging; any
     * other command type is ignored. apControl must be non-null here.
     */
    private val mMenuAdapter: HomeAutomationAdapter = HomeAutomationAdapter(R.color.colorAccent) { homeAutomation, command ->
        if(homeAutomation is AppyHomeAutomation) {
            if (command is Int) {
                sendEvent("APPY_HOME_AUTOMATION", "COMMAND", homeAutomation.apControl?.type)
                mPresenter.action(homeAutomation.apControl!!, command)

            } else if (command is APDaikinParameter) {
                mPresenter.action(homeAutomation.apControl!!, command)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_list)
        setBackToolbar(intent?.getStringExtra(TITLE) ?: "")

        prefs = PreferenceHelper.defaultPrefs(this)

        // A wrapping row layout lets the tiles flow onto new lines, and each tile stretches to the
        // tallest one in its line.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH

        list.layoutManager = layoutManager
        list.adapter = mMenuAdapter

        // A missing extra arrives as null, which the contract's fetchData accepts.
        val projectId = intent?.getStringExtra(PROJECT_ID)
        val homeId = intent?.getStringExtra(HOME_ID)
        val roomId = intent?.getStringExtra(ROOM_ID)
        mPresenter.fetchData(projectId, homeId, roomId)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val localModeItem = menu.findItem(R.id.action_mode)
        // The stored flag defaults to false, which means outside-house mode with the outside-house
        // icon; the checked state, icon and repository mode all follow it.
        isLocalMode = prefs.getBoolean(PreferenceHelper.HOME_AUTOMATION_LOCAL_MODE, false)
        localModeItem.isChecked = isLocalMode

        localModeItem?.run {
            menuActionMode = this
            if(!isLocalMode){
                appyManager.setLocalMode(false)
                this.setIcon(R.drawable.ic_outside_house)
            }else{
                appyManager.setLocalMode(true)
                this.setIcon(R.drawable.ic_in_house)
            }
        }
        // This runs after the item is stored, so each preparation hides the toggle again until
        // showLocalModeButton is called.
        menuActionMode?.run {
            isVisible = false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?) : Boolean {
        menuInflater.inflate(R.menu.menu_home_automation, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_mode ->{
                // The new mode is the inverse of the current check. For example, an item that was
                // checked becomes unchecked, local mode turns off, the outside-house icon is shown
                // and false is saved.
                isLocalMode = !item.isChecked
                item.isChecked = isLocalMode

                if(!isLocalMode){
                    appyManager.setLocalMode(false)
                    item.setIcon(R.drawable.ic_outside_house)
                }else{
                    appyManager.setLocalMode(true)
                    item.setIcon(R.drawable.ic_in_house)
                }

                PreferenceHelper.set(prefs, PreferenceHelper.HOME_AUTOMATION_LOCAL_MODE, isLocalMode)
            }
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun showLocalModeButton() {
        menuActionMode?.run {
            this.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("APPY_HOME_AUTOMATION")
    }

    override fun bindData(controls: List<HomeAutomation>) {
        mMenuAdapter.setData(controls)
    }

    override fun updateDevices() {
        mMenuAdapter.notifyDataSetChanged()
    }

    /**
     * Only a klass of exactly "Fibaro::RemoteControl" opens the AC remote screen; every other
     * class opens the generic remote screen.
     */
    override fun launchRemoteControl(control: APRemoteControl, projectId: String, homeId: String) {
        if(control.klass == "Fibaro::RemoteControl") {
            HomeAutomationACRemoteControlActivity.start(this, control, projectId, homeId)
        }else {
            HomeAutomationRemoteControlActivity.start(this, control, projectId, homeId)
        }
    }

    override fun showMessage(text: String) {
        // Messages appear only in builds whose type name lacks "release"; in other builds they are
        // dropped silently.
        if(!BuildConfig.BUILD_TYPE.contains("release")) {
            snack(text)
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(text: String) {
        snackError(text)
    }
}
