/*
 * Implements the view side of MeaSettingContract for one unit. onCreate shows the contract account
 * from the launching intent, wires the reset card to a confirmation that asks the presenter to
 * delete it, and only then hands the unit id to init. The presenter reports back through
 * showLoading, hideLoading, showError and navigateToMeaRegister; the last of these swaps this
 * screen for MeaRegisterActivity.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterActivity
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_mea_setting.*
import org.koin.androidx.scope.currentScope

/**
 * MEA settings of a unit: shows the contract account and resets it. After a reset the MEA home
 * that started this screen is closed (result code 1) and the register screen opens instead.
 */
class MeaSettingActivity : BaseV2Activity<MeaSettingContract.View, MeaSettingContract.Presenter>(), MeaSettingContract.View {
    override val mPresenter: MeaSettingContract.Presenter by currentScope.inject()

    companion object {
        // Request code under which start launches this screen, so the caller's onActivityResult
        // can tell this result apart from others.
        const val MEA_SETTING = 102
        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"
        const val CONTRACT_ACCOUNT = "CONTRACT_ACCOUNT"

        fun start(activity: Activity, unitId: String, title: String, ca: String) {
            activity.startActivityForResult(Intent(activity, MeaSettingActivity::class.java).apply {
                putExtra(UNIT_ID, unitId)
                putExtra(TITLE, title)
                putExtra(CONTRACT_ACCOUNT, ca)
            }, MEA_SETTING)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mea_setting)
        setBackToolbarWithBackground(this, getString(R.string.mea_setting_title), false, "#FFFFFF")
        // A missing extra shows an empty account rather than the text "null".
        tvCa.text = intent.getStringExtra(CONTRACT_ACCOUNT) ?: ""
        cardResetCA.setOnClickListener {
            alert(getString(R.string.reset_ca_number_confirm)) {
                // The presenter is asked to delete only from inside the block handed to alert
                // together with the confirmation text.
                mPresenter.deleteCA()
            }
        }
        // init runs after the layout and listener are in place, so presenter callbacks find the
        // views ready. A missing unit id becomes an empty string.
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves like the back button; super still runs and supplies the return
            // value.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun navigateToMeaRegister() {
        // Result code 1 is set before finish, so it reaches the screen that called start with
        // MEA_SETTING. The register screen receives the unit id the presenter kept from init.
        setResult(1)
        MeaRegisterActivity.start(this, mPresenter.unitId, intent.getStringExtra(TITLE) ?: "")
        finish()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        val appMessage = getAppMessagePreferences(message, true)
        DialogConfirm(this, appMessage["title"].toString(), appMessage["message"].toString(), false, getString(R.string.cancel), getString(R.string.ok)).start()
    }
}
