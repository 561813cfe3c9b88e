/*
 * Shows a wrapping grid of home-automation controls and forwards taps on them to a presenter. The
 * start helper packs the title, type, credentials and project id into the intent. onCreate reads
 * them back, builds the flexbox list and passes the values to the presenter's init before calling
 * start. The presenter then drives the screen through the View callbacks: bindData supplies the
 * list, notifyList refreshes it, and the loading, empty and error methods toggle widgets. Adapter
 * taps reach the presenter's action only for BAtHomeAutomation items.
 */
package com.brabetix.homeservice.ui.automation.bathome.control

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.BAtHomeAutomation
import com.brabetix.homeservice.ui.automation.HomeAutomationAdapter
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_list.*

import org.koin.androidx.scope.currentScope

class BAtHomeControlActivity: BaseV2Activity<BAtHomeControlContract.View, BAtHomeControlContract.Presenter>(), BAtHomeControlContract.View {

    /**
     * These are the intent extra keys; start writes them and onCreate reads them by the same
     * names, so renaming one side alone makes that extra come back null.
     */
    companion object {
        const val TITLE = "TITLE"
        const val TYPE = "TYPE"

        val USERNAME = "USERNAME"
        val PASSWORD = "PASSWORD"
        val PROJECT_ID = "PROJECT_ID"

        fun start(activity: Activity, title: String?, type: String?, username: String?, password: String?, projectId: String?){
            val starter = Intent(activity, BAtHomeControlActivity::class.java)
            starter.putExtra(TITLE, title)
            starter.putExtra(TYPE, type)
            starter.putExtra(USERNAME, username)
            starter.putExtra(PASSWORD, password)
            starter.putExtra(PROJECT_ID, projectId)
            activity.startActivity(starter)
        }
    }

    /**
     * The presenter is resolved from the Koin current scope on first access, which happens in
     * onCreate after the activity exists.
     */
    override val mPresenter: BAtHomeControlContract.Presenter by lazy { currentScope.get<BAtHomeControlContract.Presenter>() }

    /**
     * Items that are not BAtHomeAutomation are ignored, so neither the analytics event nor the
     * presenter action fires for them.
     */
    private val mMenuAdapter = HomeAutomationAdapter(R.color.colorAccent) { homeAutomation, command ->
        if(homeAutomation is BAtHomeAutomation){
            sendEvent("B@HOME_HOME_AUTOMATION", "COMMAND", homeAutomation.component?.type)
            mPresenter.action(homeAutomation, command)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        // A missing title falls back to an empty header instead of null.
        val header = intent.getStringExtra(TITLE) ?: ""
        setBackToolbar(header)
        // Rows wrap so items flow across and then down like a grid, and each item is stretched to
        // its row's height.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH
        list.layoutManager = layoutManager
        list.adapter = mMenuAdapter

        // init must run before start so the presenter holds the view and the intent values; any
        // extra absent from the intent arrives as null.
        mPresenter.init(this, intent.getStringExtra(USERNAME), intent.getStringExtra(PASSWORD), intent.getStringExtra(PROJECT_ID), intent.getStringExtra(TYPE))
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("B@HOME_HOME_AUTOMATION_CONTROL")
    }

    override fun bindData(controls: MutableList<BAtHomeAutomation>) {
        mMenuAdapter.setData(controls)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button, and the super call still runs
        // afterwards.
        if(item.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Messages are only shown outside release builds
    override fun showMessage(text: String) {
        // The match is case-sensitive and applies to any build type whose name contains "release".
        if(!BuildConfig.BUILD_TYPE.contains("release", false)) snack(text)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showNoDevice() {
        textNoData.text = "No Device"
        textNoData.show()
    }

    override fun notifyList() {
        // Rebinds every row from the adapter's current data.
        mMenuAdapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        snackError(message)
    }
}
