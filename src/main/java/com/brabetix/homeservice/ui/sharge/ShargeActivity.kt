/*
 * Displays the user's phone number and email and a continue button that opens a web page once the
 * presenter supplies a URL. The presenter comes from the Koin scope bound to this activity. After
 * onCreate calls start(), the presenter drives the screen through the ShargeContract.View
 * callbacks.
 */
package com.brabetix.homeservice.ui.sharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_sharge.*

import org.koin.androidx.scope.currentScope

class ShargeActivity : BaseV2Activity<ShargeContract.View, ShargeContract.Presenter>(), ShargeContract.View {

    override val mPresenter: ShargeContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sharge)

        buttonBack.setOnClickListener { onBackPressed() }

        // Called after setContentView so that the views the callbacks touch already exist.
        mPresenter.start()
    }

    override fun bindData(profile: Profile) {
        textPhone.text = profile.phoneNumber
        textEmail.text = profile.email
    }

    override fun showLoading() {
        layoutVerifying.show()
    }

    override fun hideLoading() {
        layoutVerifying.hide()
    }

    override fun enableButton(url: String?) {
        // A null URL leaves the button as it is, which means disabled after the presenter's
        // earlier disableButton call.
        url?.let {
            buttonContinue.isEnabled = true
            buttonContinue.alpha = 1f
            buttonContinue.setOnClickListener {
                WebActivity.start(this, url, "", false)
            }
        }
    }

    override fun disableButton() {
        buttonContinue.isEnabled = false
        // Half alpha dims the button as the visible sign that it cannot be tapped.
        buttonContinue.alpha = 0.5f
    }

    override fun showError(message: String) {
        snackError(message)
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ShargeActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
