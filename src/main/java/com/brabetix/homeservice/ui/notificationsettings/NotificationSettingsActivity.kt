/*
 * Shows notification preferences as a grid of toggle items and writes each change straight to the
 * default shared preferences. onCreate builds the single toggle from the stored NOTIFICATION_ALL
 * value. A click flips the item, saves it, logs an event for the all-notifications toggle and
 * redraws the grid. The presenter takes no part in this flow.
 */
package com.brabetix.homeservice.ui.notificationsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.database.PreferenceHelper.NOTIFICATION_ALL
import com.brabetix.homeservice.data.database.PreferenceHelper.get
import com.brabetix.homeservice.data.database.PreferenceHelper.set
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.model.menu.ToggleMenu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.setBackToolbar

class NotificationSettingsActivity : BaseActivity<NotificationSettingsContract.View, NotificationSettingsContract.Presenter>(), NotificationSettingsContract.View {

    override var mPresenter: NotificationSettingsContract.Presenter = NotificationSettingsPresenter()

    /**
     * Only toggle items change state, and any other item just triggers the redraw. The flag is
     * flipped on the item object the adapter already holds, so refresh shows the new value without
     * rebinding data.
     */
    val mAdapter = GridMenuAdapter(null, null, itemClick = {
        if (it is ToggleMenu) {
            it.isChecked = !it.isChecked
            updatePref(it.id ?: "", it.isChecked)
            if (it.id == Feature.NOTIFICATION_SETTINGS_ALL) {
                // The analytics event is sent only for the all-notifications toggle and reports
                // its new state as ON or OFF.
                sendEvent("NOTIFICATION_SETTINGS", if(it.isChecked) "ON" else "OFF", "ALL_NOTIFICATION")
            }
        }
        refresh()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        setBackToolbar(resources.getString(R.string.notification_settings))

        val list = findViewById<RecyclerView>(R.id.list)
        // The column count comes from an integer resource, so it can vary with the device
        // configuration.
        list.layoutManager = GridLayoutManager(list.context, list.resources.getInteger(R.integer.grid_column))
        list.adapter = mAdapter

        val pref = PreferenceHelper.defaultPrefs(this)

        // The toggle starts from the saved value and defaults to enabled when nothing is stored or
        // the lookup returns null.
        val notifications = listOf(
                ToggleMenu(Feature.NOTIFICATION_SETTINGS_ALL, resources.getString(R.string.notification), null, pref[NOTIFICATION_ALL, true] ?: true)
        )

        bindData(notifications)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen logs another screen view.
        sendScreenView("NOTIFICATION_SETTINGS")
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NotificationSettingsActivity::class.java))
        }
    }

    override fun bindData(menu: List<Menu>) {
        mAdapter.setData(menu)
    }

    override fun showError(message: String) {
        error(message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up button acts like back, and the superclass result is still returned.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun refresh() {
        mAdapter.notifyDataSetChanged()
    }

    private fun updatePref(feature: String, checked: Boolean) {
        val pref = PreferenceHelper.defaultPrefs(this)
        // Only the all-notifications feature maps to a stored key, so any other id is not saved.
        when (feature) {
            Feature.NOTIFICATION_SETTINGS_ALL -> pref[NOTIFICATION_ALL] = checked
        }
    }
}
