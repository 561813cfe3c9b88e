/*
 * Runs the Akuvox login screen for one unit: it collects an email and password and leaves the
 * login work to the presenter, which answers through the View callbacks. Tapping login calls the
 * presenter. Its reply arrives in handleOnLogin, which fetches an FCM token and passes it back for
 * push registration. onLoginSuccess then stores the unit id and returns RESULT_OK to the caller
 * that used start.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.login

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.firebase.AccountHelper
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginResponse
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.activity_akuvox_login.*
import org.jetbrains.anko.alert
import org.koin.androidx.scope.currentScope

class AkuvoxLoginActivity : BaseV2Activity<AkuvoxLoginContract.View, AkuvoxLoginContract.Presenter>(), AkuvoxLoginContract.View {

    /**
     * The presenter is injected from the Koin scope bound to this activity, so it shares the
     * activity's lifetime.
     */
    override val mPresenter: AkuvoxLoginContract.Presenter by currentScope.inject()

    companion object {
        const val UNIT_ID = "UNIT_ID"
        // Launches for a result: RESULT_OK means a login was stored, and any other exit leaves
        // Android's default RESULT_CANCELED.
        fun start(activity: android.app.Activity, requestCode: Int, unitId: String) {
            val intent = Intent(activity, AkuvoxLoginActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_akuvox_login)
        setBackToolbar(this, toolbar, "")
        // A missing extra becomes an empty unit id rather than null.
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "")

        if (BuildConfig.BUILD_TYPE == "debug") {
            editEmail.setText("tester@mail.example")
            editPassword.setText("PASSWORD_PLACEHOLDER")
        }

        initListener()
    }

    private fun initListener() {
        // The email is trimmed, but the password is passed exactly as typed.
        btnLogin.setOnClickListener { mPresenter.login(editEmail.text.toString().trim(), editPassword.text.toString()) }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("AKUVOX_LOGIN")
    }

    /**
     * Disabling the button and both fields blocks a second login while one is running, and
     * hideLoading must reverse each change.
     */
    override fun showLoading() {
        textProgress.text = getString(R.string.processing)
        show(panelProgress)
        btnLogin.isEnabled = false
        btnLogin.alpha = 0.5f
        editEmail.isEnabled = false
        editPassword.isEnabled = false
    }

    override fun hideLoading() {
        hide(panelProgress)
        btnLogin.isEnabled = true
        btnLogin.alpha = 1.0f
        editEmail.isEnabled = true
        editPassword.isEnabled = true
    }

    override fun handleOnLogin(akuvoxLoginResponse: AkuvoxLoginResponse) {
        // A login response alone does not close the screen. The FCM token is fetched first and
        // sent with the response to registerOfflinePush. If the fetch fails, a snackbar shows the
        // error and the form stays open.
        AccountHelper.getFCMToken(
                callbackOnSuccess = { fcm ->
                    mPresenter.registerOfflinePush(fcm, akuvoxLoginResponse)
                },
                callbackOnFailed = { exception ->
                    showError(exception.message.toString())
                }
        )
    }

    override fun onLoginSuccess(unitId: String) {
        // Stores the unit id in default preferences under AKUVOX_LOG_IN_UNIT_ID before returning.
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(this), PreferenceHelper.AKUVOX_LOG_IN_UNIT_ID, unitId)
        setResult(android.app.Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onLoginFail(message: String) {
        // Try again repeats the login with the current field values, and No closes the screen
        // without a result. Because the dialog is cancelable, back only dismisses it.
        this.alert(message) {
                positiveButton(getString(R.string.try_again)) {
                    mPresenter.login(editEmail.text.toString().trim(), editPassword.text.toString())
                }
                negativeButton(android.R.string.no) {
                    finish()
                }
            }.apply {
                setCancelable(true)
            }.show()
    }

    override fun showError(message: String) {
        snackError(this, message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts like the back button.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
