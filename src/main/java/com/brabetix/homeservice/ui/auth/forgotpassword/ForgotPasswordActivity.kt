/*
 * Shows a screen where the user enters an email to request a password reset, with the field
 * prefilled from the launching intent. The reset button reads the field and passes the email to
 * the presenter, which validates it. The presenter then calls back into this activity to toggle
 * the loading state, show a field or general error, or confirm success and close the screen.
 */
package com.brabetix.homeservice.ui.auth.forgotpassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.removeSpace
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_forgot_password.*
import org.jetbrains.anko.alert

class ForgotPasswordActivity: BaseActivity<ForgotPasswordContract.View, ForgotPasswordContract.Presenter>(), ForgotPasswordContract.View {

    override var mPresenter: ForgotPasswordContract.Presenter = ForgotPasswordPresenter()

    companion object {

        // Intent extra key written by start and read in onCreate, so the two must agree for the
        // prefill to work.
        val EMAIL = "EMAIL"

        // Opens this screen from the given activity, passing the email to prefill; the calling
        // activity is not finished.
        fun start(activity: Activity, email: String) {
            activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java).apply {
                putExtra(EMAIL, email)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        setBackToolbar("")
        // If the extra is missing, getStringExtra returns null and the field is left empty.
        editEmail.setText(intent?.getStringExtra(EMAIL))

        buttonReset.setOnClickListener {
            // The text is read at click time, so any edits made after the prefill are what gets
            // validated and sent.
            mPresenter.validateAndSend(
                    editEmail.text.toString().removeSpace()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("FORGOT_PASSWORD")
    }

    /**
     * Disabling the field and hiding the button while the request runs stops a second submission
     * or edits mid-request.
     */
    override fun showLoading() {
        editEmail.isEnabled = false
        progressBar.show()
        buttonReset.hide()
    }

    override fun hideLoading() {
        editEmail.isEnabled = true
        progressBar.hide()
        buttonReset.show()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun emailError(message: String) {
        editEmail.error = message
    }

    /**
     * Lets the presenter fetch localized messages without holding a Context of its own.
     */
    override fun getStringFromRes(res: Int): String = getString(res)

    /**
     * Pressing the positive button finishes the screen, returning to whatever launched it.
     */
    override fun showSuccess() {
        alert(getString(R.string.password_reset_email_message)) {
            positiveButton(android.R.string.yes) {
                finish()
            }
        }.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen the same way Back does.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
