/*
 * Screen that lists the actions of one remote control and sends a chosen action through the
 * presenter. The control, project id and home id arrive as intent extras set by start. onCreate
 * reads them, then initialises and starts the presenter, which pushes the actions back through
 * bindData into the adapter. A tap on a row goes from the adapter to presenter.action, and the
 * outcome comes back as showMessage or showError.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.RecyclerView

import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.snack
import com.brabetix.homeservice.util.snackError

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator

class HomeAutomationRemoteControlActivity : BaseActivity<HomeAutomationRemoteControlContract.View, HomeAutomationRemoteControlContract.Presenter>(),
        HomeAutomationRemoteControlContract.View {

    companion object {
        const val CONTROL = "CONTROL"
        const val HOME_ID = "HOME_ID"
        const val PROJECT_ID = "PROJECT_ID"

        /**
         * Use this to open the screen, because onCreate only fills the list when all three extras
         * are present.
         */
        fun start(activity: Activity, control: APRemoteControl, projectId: String, homeId: String) {
            val intent = Intent(activity, HomeAutomationRemoteControlActivity::class.java)
            intent.putExtra(CONTROL, control)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(HOME_ID, homeId)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: HomeAutomationRemoteControlContract.Presenter = HomeAutomationRemoteControlPresenter()

    /**
     * Row clicks are forwarded to the presenter, and its action needs init to have run first.
     */
    val mAdapter = RemoteControlAdapter({mPresenter.action(it)})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        val control = intent.getParcelableExtra<APRemoteControl?>(CONTROL)
        val homeId = intent.getStringExtra(HOME_ID)
        val projectId = intent.getStringExtra(PROJECT_ID)
        if (control != null) {
            setBackToolbar(control.title ?: "")

            // Without either id the presenter is never initialised, so the toolbar title shows but
            // the list stays empty.
            if (homeId != null && projectId != null) {
                mPresenter.init(control, homeId, projectId)
                mPresenter.start()
            }

            // The adapter is attached after start has already handed it the actions, so the first
            // layout reads them.
            findViewById<RecyclerView>(R.id.list).run {
                adapter = mAdapter
                itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
                itemAnimator?.addDuration = 400
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showMessage(text: String) {
        snack(text)
    }

    override fun showError(message: String) {
        snackError(message)
    }

    override fun bindData(actions: MutableList<APActionRemoteControl>) {
        mAdapter.setData(actions)
    }
}
