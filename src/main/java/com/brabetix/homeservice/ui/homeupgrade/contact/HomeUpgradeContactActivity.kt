/*
 * Collects a name, email and phone for a home-upgrade order and submits them through a presenter,
 * showing progress and the result in a modal dialog. onCreate reads the order list and unit id
 * from the intent, wires the submit button to the presenter, builds the dialog once, then calls
 * init before start. The presenter drives the view back through the contract: bindData prefills
 * the fields, showSubmitting locks the form, showSubmitted reports success and then reloads the
 * main screen, and showError or the field errors hand control back to the user.
 */
package com.brabetix.homeservice.ui.homeupgrade.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeOrderRequest
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.withDelay

import org.jetbrains.anko.alert

class HomeUpgradeContactActivity : BaseActivity<HomeUpgradeContactContract.View, HomeUpgradeContactContract.Presenter>(), HomeUpgradeContactContract.View {

    override var mPresenter: HomeUpgradeContactContract.Presenter = HomeUpgradeContactPresenter()
    private var mProgressBar: ProgressBar? = null
    /**
     * Built once in onCreate and reused for both the in-progress and the success state; the
     * progress bar, animation and text fields point into its inflated layout.
     */
    private var mSubmitDialog: AlertDialog? = null
    private var mSuccessAnimation: LottieAnimationView? = null
    private var mTextUpload: TextView? = null


    companion object {

        val UNIT_ID = "UNIT_ID"
        /**
         * Key for the parcelable list of order lines that start puts into the intent.
         */
        val ORDER = "ORDER"

        fun start(activity: Activity, orderRequest: ArrayList<HomeUpgradeOrderRequest>, unitId: String) {
            val intent = Intent(activity, HomeUpgradeContactActivity::class.java)
            intent.putParcelableArrayListExtra(ORDER, orderRequest)
            intent.putExtra(UNIT_ID, unitId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_upgrade_contact)
        setBackToolbar(getString(R.string.contact_info))

        val orderRequest = intent.getParcelableArrayListExtra<HomeUpgradeOrderRequest>(ORDER)
        val unitId = intent.getStringExtra(UNIT_ID)

        findViewById<AppCompatButton>(R.id.buttonSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // No checks are made here; the current text of all three fields is read at click
                // time and passed to the presenter as raw strings.
                mPresenter.submit(findViewById<TextInputEditText>(R.id.editName).text.toString()
                        , findViewById<TextInputEditText>(R.id.editEmail).text.toString()
                        , findViewById<TextInputEditText>(R.id.editTel).text.toString())
            }
        })

        val builder = AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog)
        // Inflated with no parent, so the layout is attached only when the builder sets it as the
        // dialog's view.
        val view = layoutInflater.inflate(R.layout.dialog_upload, null)
        mProgressBar = view.findViewById(com.plus.app.R.id.progressBar)
        mSuccessAnimation = view.findViewById(R.id.success)
        mTextUpload = view.findViewById(com.plus.app.R.id.textName)
        builder.setView(view)

        mSubmitDialog = builder.create()

        // Both extras are dereferenced here, so the activity must be launched through start; init
        // has to run before start.
        mPresenter.init(orderRequest!!, unitId!!)
        mPresenter.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like back, and the event still goes on to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(displayname: String, email: String, mobilePhone: String) {
        findViewById<TextInputEditText>(R.id.editName).setText(displayname)
        findViewById<TextInputEditText>(R.id.editEmail).setText(email)
        findViewById<TextInputEditText>(R.id.editTel).setText(mobilePhone)
    }

    override fun showSubmitting() {
        findViewById<TextInputEditText>(R.id.editName).isEnabled = false
        findViewById<TextInputEditText>(R.id.editEmail).isEnabled = false
        findViewById<TextInputEditText>(R.id.editTel).isEnabled = false
        findViewById<AppCompatButton>(R.id.buttonSubmit).hide()
        mTextUpload?.text = getString(R.string.processing_order) + "..."
        mSubmitDialog?.show()
        mProgressBar?.show()
    }

    override fun showSubmitted() {
        mSubmitDialog?.apply {
            // Showing only when hidden lets the success state appear whether or not showSubmitting
            // opened the dialog first.
            if (!isShowing) {
                show()
            }
        }
        mProgressBar?.hide()
        mTextUpload?.text = getString(R.string.your_order_sent_back_soon)
        mSuccessAnimation?.show()
        mSuccessAnimation?.playAnimation()
        // launchHomeScreen is passed to withDelay with 2500, so the success text and animation
        // stay up while it waits before the main screen reloads.
        withDelay({
            launchHomeScreen()
        }, 2500)
    }

    override fun showError(message: String) {
        // Undoes showSubmitting: the dialog is hidden, the fields are enabled again and the button
        // reappears before the message is shown in an alert titled with the generic error string.
        mSubmitDialog?.hide()
        findViewById<TextInputEditText>(R.id.editName).isEnabled = true
        findViewById<TextInputEditText>(R.id.editEmail).isEnabled = true
        findViewById<TextInputEditText>(R.id.editTel).isEnabled = true
        findViewById<AppCompatButton>(R.id.buttonSubmit).show()
        alert(message, getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) { }
        }.show()
    }

    /**
     * Lets the presenter get text for a resource id through the view.
     */
    override fun getStringFromRes(res: Int): String {
        return getString(res)
    }

    /**
     * Shows the message on the name field itself instead of in a dialog; emailError and phoneError
     * do the same for their fields.
     */
    override fun nameError(message: String) {
        findViewById<TextInputEditText>(R.id.editName).error = message
    }

    override fun emailError(message: String) {
        findViewById<TextInputEditText>(R.id.editEmail).error = message
    }

    override fun phoneError(message: String) {
        findViewById<TextInputEditText>(R.id.editTel).error = message
    }

    private fun launchHomeScreen() {
        MainActivity.reload(this)
    }
}
