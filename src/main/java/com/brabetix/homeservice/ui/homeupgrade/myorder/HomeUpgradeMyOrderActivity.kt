/*
 * Shows the summary of one home-upgrade order from a HomeUpgradeHistory passed in the launching
 * Intent. onCreate reads that extra and attaches a SectionedRecyclerViewAdapter to the list. It
 * then hands the history to the presenter with init before calling start. The presenter calls back
 * into bindData to fill status, installation date, customer and vendor contact, and into
 * bindOrderList to add the per-room hardware sections. The contact dialog's buttons open the
 * dialer or a mail app and do nothing when no app can handle the intent.
 */
package com.brabetix.homeservice.ui.homeupgrade.myorder

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.homeupgrade.summary.HomeUpgradeSummarySectionAdapter
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.setBackToolbar

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_home_upgrade_my_order.*

class HomeUpgradeMyOrderActivity: BaseActivity<HomeUpgradeMyOrderContract.View, HomeUpgradeMyOrderContract.Presenter>(), HomeUpgradeMyOrderContract.View {

    override var mPresenter: HomeUpgradeMyOrderContract.Presenter = HomeUpgradeMyOrderPresenter()
    // One adapter holds every room section; bindOrderList only appends sections and never clears
    // them.
    val mAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_upgrade_my_order)

        setBackToolbar(this, getString(R.string.order_summary))

        // The extra is normally put there by the companion start method; the !! below throws if
        // the activity is opened without it.
        val history = intent.getParcelableExtra<HomeUpgradeHistory>(HISTORY)

        with(list) {
            layoutManager = LinearLayoutManager(this@HomeUpgradeMyOrderActivity)
            adapter = mAdapter
        }
        // init must run before start, because start reads the history that init stores.
        mPresenter.init(history!!)
        mPresenter.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The toolbar up arrow acts like back, and the item is still passed on to the
            // superclass.
            item.itemId == android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun bindData(history: HomeUpgradeHistory) {
        // Maps the API status string to a label; any other or null status shows the processing
        // label, so "awaiting-installation" becomes pending_installation.
        if (history.status == "in-process") {
            textStatus.setText(R.string.in_progress)
        } else if (history.status == "awaiting-appointment") {
            textStatus.setText(R.string.pending_appointment)
        } else if (history.status == "awaiting-installation") {
            textStatus.setText(R.string.pending_installation)
        } else {
            textStatus.setText(R.string.processing)
        }

        // When there is no installation or no date, both the date title and its value are hidden.
        // Otherwise _date is shown as day, short month, year and 24-hour time.
        if (history.installation?.date != null) {
            textDate.text = history.installation._date?.report("d MMM yyyy HH:mm")
        } else {
            hide(textDateTitle)
            hide(textDate)
        }

        textName.text = history.customer?.name
        textPhoneNumber.text = history.customer?.phone
        textEmail.text = history.customer?.email

        // The button gets a listener only when a vendor contact exists, and the dialog is built
        // again on each click.
        if (history.vendor?.contact != null) {
            buttonContact.setOnClickListener {
                val builder = AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog)
                val dialogView = layoutInflater.inflate(R.layout.dialog_home_upgrade_contact, null)
                dialogView.findViewById<TextView>(R.id.textName).text = history.vendor.contact.name
                dialogView.findViewById<TextView>(R.id.textPhone).text = history.vendor.contact.phone
                dialogView.findViewById<TextView>(R.id.textEmail).text = history.vendor.contact.email
                dialogView.findViewById<View>(R.id.buttonPhone).setOnClickListener {
                    // A null phone becomes an empty string, so the dialer opens with no number.
                    launchPhoneCall(history.vendor.contact.phone ?: "")
                }
                dialogView.findViewById<View>(R.id.buttonEmail).setOnClickListener {
                    launchEmail(history.vendor.contact.email ?: "")
                }
                builder.setView(dialogView).create().show()
            }
        } else {
            hide(buttonContact)
        }
    }

    override fun bindOrderList(summary: HashMap<String, List<HomeUpgradeHardware>>) {
        for ((key, value) in summary) {
            // Each map entry becomes one section titled by its room name; HashMap iteration order
            // decides the room order.
            val adapter = HomeUpgradeSummarySectionAdapter(key, value)
            mAdapter.addSection(adapter)
        }
        mAdapter.notifyDataSetChanged()
    }

    fun launchPhoneCall(tel: String) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but places no call; a missing
            // dialer app is silently ignored.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun launchEmail(email: String) {
        try {
            // The mailto URI is built by plain concatenation, so an empty address yields just
            // "mailto:".
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)))
        } catch (e: ActivityNotFoundException) {

        }
    }

    override fun showError(message: String) {

    }

    companion object {
        /**
         * Key shared by start, which puts the history, and onCreate, which reads it back as a
         * Parcelable.
         */
        val HISTORY = "HISTORY"

        fun start(activity: Activity, history: HomeUpgradeHistory) {
            val intent = Intent(activity, HomeUpgradeMyOrderActivity::class.java)
            intent.putExtra(HISTORY, history)
            activity.startActivity(intent)
        }
    }
}
