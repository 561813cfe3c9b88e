/*
 * Shows one unit's parcels in four tabs for new, appointed, successful and cancelled items, with a
 * presenter doing all fetching and requests. On every resume or refresh the activity saves the
 * open tab and asks for data by the intent Hut's unit id. The results arrive in bindData, which
 * rebuilds the pager, tab titles, badges and action buttons. The selected tab's parcel ids are
 * kept in mMailBoxAppointment for a batch appointment request. The receive dialog sends the
 * current tab index instead, and the QR menu item fetches a QR string that bindQR opens in its own
 * screen.
 */
package com.brabetix.homeservice.ui.mailbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.model.api.mailbox.MailBoxAppointment
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.mailbox.appointment.AppointmentFragmentDialog
import com.brabetix.homeservice.ui.mailbox.appointment.detail.MailBoxDetailActivity
import com.brabetix.homeservice.ui.mailbox.appointment.detail.MailboxRecieveDialog
import com.brabetix.homeservice.ui.mailbox.qr.MailboxQRActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.getTimeStampISO8601
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.tint
import kotlinx.android.synthetic.main.activity_mailbox.*
import org.koin.androidx.scope.currentScope
import java.util.Calendar

class MailBoxActivity : BaseV2Activity<MailBoxContract.View, MailBoxContract.Presenter>(), MailBoxContract.View, AppointmentFragmentDialog.Listener, MailboxRecieveDialog.Listener {

    companion object {
        val HOME = "HOME"
        val TITLE = "TITLE"

        /**
         * The Hut is stored under HOME and the title under TITLE. onCreate reads both back, and a
         * missing title falls back to the plain mailbox string.
         */
        fun start(activity: Activity, home: Hut, title: String?) {
            val intent = Intent(activity, MailBoxActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override val mPresenter: MailBoxContract.Presenter by currentScope.inject()

    var mHome: Hut? = null
    /**
     * Holds the object ids of the list in tab 0 or 1, rebuilt whenever one of those tabs is
     * selected. Tabs 2 and 3 leave it as it was, and onAppointmentSelected sends it as the request
     * body.
     */
    var mMailBoxAppointment: MutableList<String> = mutableListOf()
    /**
     * Records the tab index before each refetch so that the rebuilt tabs can return to it.
     */
    var currentTabs: Int = 0
    /**
     * Blocks repeated QR requests while one is in flight. It is cleared only in onResume, which
     * runs again once the QR screen is closed.
     */
    var isOpeningQR: Boolean = false

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_mailbox)
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.mailbox))
        mHome = intent?.getParcelableExtra(HOME)

        // Mark mailbox notifications for the current unit as read
        mPresenter.notifications.observe(this, Observer {
            // Only MAIL_BOX notifications whose data carries this unit's id are marked read. Items
            // with no data or no unitId are skipped, and map is used only for its side effect.
            it.filter { it.type == Feature.MAIL_BOX }.map { notification ->
                notification.data?.unitId?.let {
                    if (mHome!!.unitId == it) {
                        mPresenter.markRead(notification._id)
                    }
                }
            }
        })

        // The presenter starts after the observer is registered.
        mPresenter.start()

    }

    override fun onResume() {
        super.onResume()
        // Saves the open tab before the fetch, because bindData installs a new adapter that would
        // otherwise open at the first page.
        currentTabs = viewPagerMailbox.currentItem
        mPresenter.fetchData(mHome?.unitId ?: "")
        sendScreenView("MAIL_BOX")
        isOpeningQR = false
    }

    /**
     * Attaches a new mediator on every bind. Positions 0 to 2 get their own titles and any later
     * position gets the cancel title. Only tabs 0 and 1 have count badges.
     */
    private fun onCreateTabStatus(waitingList: MutableList<MailBox>, appointedList: MutableList<MailBox>) {
        TabLayoutMediator(tabMailboxStatus, viewPagerMailbox, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.setCustomView(R.layout.view_tab_badge_icons)
            val titleTab = tab?.customView?.findViewById<TextView>(R.id.tvTitleTab)
            val title = when (position) {
                0 -> {
                    getString(R.string.new_parcel)
                }
                1 -> {
                    getString(R.string.appoint)
                }
                2 -> {
                    getString(R.string.success)
                }
                else -> {
                    getString(R.string.cancel_text)
                }

            }
            titleTab?.text = title
            // This runs once per tab while the mediator attaches and jumps without animation back
            // to the saved index.
            viewPagerMailbox.setCurrentItem(currentTabs, false)
        }).attach()

        val badgeWaiting = tabMailboxStatus.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvBadgeTab)
        val badgeAppointed = tabMailboxStatus.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvBadgeTab)
        // A list of 5 shows "5", a list of 150 shows "99+", and an empty list hides the badge.
        if (waitingList.isNotEmpty()) {
            badgeWaiting?.show()
            badgeWaiting?.text = "${waitingList.size}"
            if (waitingList.size > 99 && badgeWaiting != null) {
                badgeWaiting.text = "99+"
            }
        } else {
            badgeWaiting?.hide()
        }
        if (appointedList.isNotEmpty()) {
            badgeAppointed?.show()
            badgeAppointed?.text = "${appointedList.size}"
            if (appointedList.size > 99 && badgeAppointed != null) {
                badgeAppointed.text = "99+"
            }
        } else {
            badgeAppointed?.hide()
        }


    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_qr_mailbox, menu)
        menu.findItem(R.id.action_qr_mailbox).tint(ContextCompat.getColor(this, R.color.colorAccent))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_qr_mailbox -> {
                // A second tap before the QR screen opens is ignored, and a missing unit id is
                // sent as an empty string.
                if (!isOpeningQR) {
                    isOpeningQR = true
                    mPresenter.getMailboxQR(mHome?.unitId ?: "")
                }
            }
        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(waitingList: MutableList<MailBox>, appointedList: MutableList<MailBox>, successList: MutableList<MailBox>, cancelList: MutableList<MailBox>) {

        viewPagerMailbox.adapter = MailBoxTabStatusAdapter(this, waitingList, appointedList, successList, cancelList, mHome)

        onCreateTabStatus(waitingList, appointedList)

        // The callback keeps the lists from this bind. On tab 0 or 1 it sets the request text,
        // shows both buttons only if that list has items, and refills the id list. Tabs 2 and 3
        // hide both buttons.
        viewPagerMailbox.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        buttonRequest.text = getString(R.string.mailbox_appointment_all)
                        buttonStatus(waitingList.isNotEmpty())
                        mMailBoxAppointment.clear()
                        // Parcels with a null objectId are left out, so three parcels with one
                        // missing id give two ids.
                        waitingList.map { it ->
                            it.objectId?.let {
                                mMailBoxAppointment.add(it)
                            }
                        }
                    }
                    1 -> {
                        buttonRequest.text = getString(R.string.postpone_appointment_all)
                        buttonStatus(appointedList.isNotEmpty())
                        mMailBoxAppointment.clear()
                        appointedList.map { it ->
                            it.objectId?.let {
                                mMailBoxAppointment.add(it)
                            }
                        }
                    }
                    2 -> {
                        buttonStatus(false)
                    }
                    3 -> {
                        buttonStatus(false)
                    }
                }
                super.onPageSelected(position)
            }
        })

        // The choice made in this dialog comes back through mailboxRecieve.
        btReceiveAll.setOnClickListener {
            val msg = getString(R.string.mailbox_confiem_popup_title)
            val fragment = MailboxRecieveDialog(this, true, msg)
            fragment.start()

        }

        buttonRequest.setOnClickListener {
            showAppointmentDialog()
        }
    }

    override fun bindQR(qr: String) {
        MailboxQRActivity.start(this, qr)
    }

    /**
     * The request and receive-all buttons are always shown or hidden together.
     */
    fun buttonStatus(status: Boolean) {
        if (status) {
            buttonRequest.show()
            btReceiveAll.show()
        } else {
            buttonRequest.hide()
            btReceiveAll.hide()
        }
    }

    /**
     * Refetches like onResume does, but sends no screen view and does not clear the QR flag.
     */
    override fun onRefresh() {
        currentTabs = viewPagerMailbox.currentItem
        mPresenter.fetchData(mHome?.unitId ?: "")
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showNoData() {
    }


    /**
     * Opens the appointment picker with a time window from 9:00 to 20:00 and a date range from now
     * to one year ahead. The tag string must match the check in onAppointmentSelected.
     */
    override fun showAppointmentDialog() {
        val title = resources.getString(R.string.parcel_appointment_title)
        val description = resources.getString(R.string.parcel_appointment_message)
        val startCalendar = Calendar.getInstance()
        startCalendar.set(Calendar.HOUR_OF_DAY, 9)
        startCalendar.set(Calendar.MINUTE, 0)
        val endCalendar = Calendar.getInstance()
        endCalendar.set(Calendar.HOUR_OF_DAY, 20)
        endCalendar.set(Calendar.MINUTE, 0)
        val nowCalendar = Calendar.getInstance()
        val yearCalendar = Calendar.getInstance()
        yearCalendar.add(Calendar.YEAR, 1)
        val submitString = resources.getString(R.string.submit)
        AppointmentFragmentDialog("MAILBOX_APPOINTMENT", title, description, startCalendar, endCalendar, nowCalendar, yearCalendar, 30, submitString)
                .show(supportFragmentManager, "fragment_edit_name")
    }

    /**
     * Picks from other tags are ignored. The body pairs the date as an ISO 8601 timestamp with the
     * ids collected for the current tab.
     */
    override fun onAppointmentSelected(analyticName: String, date: Calendar) {
        if (analyticName == "MAILBOX_APPOINTMENT") {
            val requestBody = MailBoxAppointment(date.getTimeStampISO8601(), mMailBoxAppointment)
            mPresenter.appointmentMailbox(mHome?.unitId!!, requestBody, date)
        }
    }

    /**
     * On success the pager moves to index 2, the success tab. onRefresh then saves 2 as
     * currentTabs, so the rebuilt tabs stay on it. On failure a generic error is shown.
     */
    override fun resultAcceptMailbox(status: Boolean) {
        if (status) {
            viewPagerMailbox.setCurrentItem(2)
            onRefresh()
        } else {
            alertError(getString(R.string.error_default_message))
        }
    }

    override fun showError(message: String) {
        alertError(message)
    }

    /**
     * The reason and accept values are not used. Only the unit id and the open tab index go to the
     * presenter.
     */
    override fun mailboxRecieve(reason: String, accept: Boolean) {
        var currentItem = viewPagerMailbox.currentItem
        mHome?.unitId?.let { mPresenter.mailboxReceive(it, currentItem) }
    }

    /**
     * The detail screen's result code is used as a tab index. Only positive codes switch tabs, so
     * RESULT_OK (-1) and RESULT_CANCELED (0) leave the tab unchanged. Because this runs before
     * onResume, onResume then saves the new tab before refetching.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                MailBoxDetailActivity.MAILBOX_DETAIL -> {
                    if (resultCode > 0) {
                        viewPagerMailbox.setCurrentItem(resultCode)
                    }
                }
            }
        } catch (e: Exception) {
            // Failing to switch tabs is ignored
        }
    }
}
