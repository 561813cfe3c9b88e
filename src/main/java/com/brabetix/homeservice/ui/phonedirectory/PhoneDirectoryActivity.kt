/*
 * Shows a project's phone directory as a list. start() opens the screen with a project id and an
 * optional title. onCreate hands the id to PhoneDirectoryPresenter, and the presenter answers
 * through bindData, showNoData, showError and the loading methods. Tapping a number opens a
 * disclaimer dialog, and only its confirm button goes on to the dialer.
 */
package com.brabetix.homeservice.ui.phonedirectory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_list.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.positiveButton

class PhoneDirectoryActivity :
        BaseActivity<PhoneDirectoryContract.View, PhoneDirectoryContract.Presenter>(),
        PhoneDirectoryContract.View,
        DialogConfirm.Listener {

    override var mPresenter: PhoneDirectoryContract.Presenter = PhoneDirectoryPresenter()

    companion object {
        val PROJECT_ID: String = "PROJECT_ID"
        val TITLE: String = "TITLE"

        // Both extras are read back in onCreate, where a null title falls back to the
        // phone_directory string.
        fun start(activity: Activity, projectId: String, title: String?) {
            val intent = Intent(activity, PhoneDirectoryActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(TITLE, title)

            activity.startActivity(intent)
        }
    }

    override fun dialogConfirm() {
    }

    /**
     * The adapter is built when the activity is constructed, but this lambda only runs later, once
     * for each tapped number.
     */
    val mAdapter: PhoneDirectoryAdapter = PhoneDirectoryAdapter { number ->
        val confirm = DialogConfirm(this@PhoneDirectoryActivity,
                getString(R.string.phone_disclaimer),
                getString(R.string.phone_disclaimer_message), false,
                getString(R.string.cancel),
                getString(R.string.disclaimer_accept), true)
        confirm.start()
        // The dial action is attached to the confirm button after the dialog starts, so the dialer
        // opens only after the user accepts the disclaimer.
        confirm.buttonConfirm.setOnClickListener {
            launchPhoneApp(number)
            confirm.dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setBackToolbar(intent.getStringExtra(TITLE)
                ?: getString(R.string.phone_directory))

        with(list) {
            adapter = mAdapter
        }

        // A missing PROJECT_ID extra is passed on as an empty string, because the presenter's
        // start takes a non-null String.
        mPresenter.start(intent?.getStringExtra(PROJECT_ID)
                ?: "")
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("PHONE_DIRECTORY")
    }

    override fun bindData(phoneDirectory: List<PhoneDirectoryGroup>) {
        mAdapter.setData(phoneDirectory)
    }

    internal fun launchPhoneApp(number: String) {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
        // place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
        sendEvent("PHONE_DIRECTORY", "CLICK", "TELEPHONE")
        startActivity(intent)
    }

    override fun showError(message: String) {
        alert(message, getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) {

            }
        }.show()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showNoData() {
        list.hide()
        textNoData.show()
    }

    /**
     * Up is handled by onBackPressed, and the item is still passed to super, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
