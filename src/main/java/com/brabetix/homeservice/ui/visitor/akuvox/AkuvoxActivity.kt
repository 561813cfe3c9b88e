/*
 * Shows the Akuvox video call or QR code screen for one unit, and sends the user through login
 * first when needed. Every intent goes through handleIntent, which passes the unit id to the
 * presenter and sets up token refresh, then either starts login or swaps in the fragment that the
 * page id extra picks. The launch methods and onActivityResult read the unit id and page id back
 * from the current intent.
 */
package com.brabetix.homeservice.ui.visitor.akuvox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dranoria.android.tokeninterceptor.TokenManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginActivity
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodeFragment
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import org.koin.androidx.scope.currentScope

class AkuvoxActivity : BaseV2Activity<AkuvoxContract.View, AkuvoxContract.Presenter>(), AkuvoxContract.View {

    companion object {
        /**
         * handleIntent and onActivityResult switch on these two page ids; any other value,
         * including the -1 used when the extra is absent, shows no fragment.
         */
        const val CALL_PAGE_ID = 0
        const val QR_CODE_PAGE_ID = 1
        const val AKUVOX = "AKUVOX"
        const val UNIT_ID = "UNIT_ID"
        const val PAGE_ID = "PAGE_ID"
        const val TITLE = "TITLE"

        /**
         * Puts the extras that the toolbar title, handleIntent and the launch methods read back.
         */
        fun start(activity: Activity, unitId: String, title: String, pageId: Int) {
            val intent = Intent(activity, AkuvoxActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(PAGE_ID, pageId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override val mPresenter: AkuvoxContract.Presenter by currentScope.inject()

    /**
     * onActivityResult matches this code to recognise the login screen's result.
     */
    private val LOGIN_REQUEST_CODE = 35

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setBackToolbar(toolbar, intent.getStringExtra(TITLE) ?: "")

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The launch methods and onActivityResult read extras from intent, so without this they
        // would keep the old unit and page.
        setIntent(intent)
        intent?.let { handleIntent(it) }
    }

    private fun handleIntent(intent: Intent) {
        val unitId = intent.getStringExtra(UNIT_ID)

        // init must run before setupRefreshTokenEnvironment, because the presenter puts the stored
        // unit id into the refresh URL.
        mPresenter.init(unitId ?: "")
        mPresenter.setupRefreshTokenEnvironment()

        // The stored unit defaults to an empty string, so a null unit id extra never matches it
        // and always leads to login; for example, a stored unit A12 with extra B7 logs in again.
        val currentLogInUnitId = PreferenceHelper.defaultPrefs(this)
                .getString(PreferenceHelper.AKUVOX_LOG_IN_UNIT_ID, "")

        // A login is needed when there is no valid token or it belongs to another unit
        if (TokenManager.isUnAvailable(this, AKUVOX) ||
                currentLogInUnitId != unitId) {
            launchLogin()
        } else {
            val pageId = intent.getIntExtra(PAGE_ID, -1)
            when(pageId) {
                CALL_PAGE_ID -> launchVideoCall()
                QR_CODE_PAGE_ID -> launchQrCode()
            }
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button backs out, and the item is still passed on to the superclass, whose
        // result is returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun launchLogin() {
        // Clears the AKUVOX token state before login, which handleIntent reaches both for a
        // missing token and for a changed unit.
        TokenManager.clear(this, AKUVOX)
        AkuvoxLoginActivity.start(this, LOGIN_REQUEST_CODE, intent.getStringExtra(UNIT_ID) ?: "")
    }

    override fun launchQrCode() {
        replaceFragment(AkuvoxQrCodeFragment.newInstance(intent.getStringExtra(UNIT_ID) ?: ""), false)
    }

    override fun launchVideoCall() {
        replaceFragment(AkuvoxVideoCallFragment.newInstance(intent.getStringExtra(UNIT_ID) ?: ""), false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful login leads to the same page choice as handleIntent; any other result
        // leaves the screen rather than showing an empty container.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val pageId = intent.getIntExtra(PAGE_ID, -1)
                when(pageId) {
                    CALL_PAGE_ID -> launchVideoCall()
                    QR_CODE_PAGE_ID -> launchQrCode()
                }
            } else {
                onBackPressed()
            }
        }
    }
}
