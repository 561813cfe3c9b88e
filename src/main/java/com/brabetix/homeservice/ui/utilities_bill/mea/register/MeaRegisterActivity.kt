/*
 * Screen where the user types or scans a contract account number and registers it for a unit. The
 * unit id and title come from the launching intent. A text watcher keeps the presenter's
 * ca.contractAccountId in step with the field and enables the submit button only for non-blank
 * input. A scan result returns through onActivityResult to the presenter's decryptQR, which writes
 * the parsed number back with fillCA, so it passes through the same watcher. Submitting calls
 * createCA, and the presenter then drives loading, error dialogs and, on success,
 * navigateToMeaHome.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_mea_register.*
import com.brabetix.homeservice.ui.scanner.QRScannerActivity
import org.koin.androidx.scope.currentScope

class MeaRegisterActivity : BaseV2Activity<MeaRegisterContract.View, MeaRegisterContract.Presenter>(), MeaRegisterContract.View, DialogConfirm.Listener {
    override val mPresenter: MeaRegisterContract.Presenter by currentScope.inject()

    companion object {
        // Puts the unit id and title into the intent extras that onCreate and navigateToMeaHome
        // read back.
        fun start(activity: Activity, unitId: String, title: String) {
            activity.startActivity(Intent(activity, MeaRegisterActivity::class.java).apply {
                putExtra(UNIT_ID, unitId)
                putExtra(TITLE, title)
            })
        }

        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"
        // Request code that onActivityResult checks to pick out results from the scanner screen.
        val SCAN_QR = QRScannerActivity.CODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mea_register)
        val title = intent.getStringExtra(TITLE) ?: ""
        setBackToolbar(title)
        editCA.addTextChangedListener(TextWatcherExtend {
            // Blank input, such as spaces only, disables the button, clears the field and unsets
            // the account id, so createCA cannot be tapped with an empty number.
            if (it.trim().length == 0){
                buttonLogin.isEnabled = false
                buttonLogin.alpha = 0.3f
                editCA.text.clear()
                mPresenter.ca.contractAccountId = null
            }else{
                buttonLogin.isEnabled = true
                buttonLogin.alpha = 1f
                // The trimmed text is stored, so " 123 " is kept as "123".
                mPresenter.ca.contractAccountId = it.trim()
            }
        })
        buttonLogin.setOnClickListener { mPresenter.createCA() }
        buttonQR.setOnClickListener { QRScannerActivity.start(this) }
        // A missing unit id is passed on as an empty string.
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "")
    }

    /**
     * Confirming either dialog that this screen opens takes no further action.
     */
    override fun dialogConfirm() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun fillCA(ca: String) {
        editCA.setText(ca)
    }

    override fun navigateToMeaHome() {
        // The account id comes from the contract stored by a successful createCA and falls back to
        // an empty string.
        finish()
        MeaMainActivity.start(this, mPresenter.contract.contractAccountId ?: "", mPresenter.unitId, intent.getStringExtra(TITLE) ?: "")
    }

    override fun showLoading() {
        hideButton()
        progressBar.show()
    }

    override fun hideLoading() {
        showButton()
        progressBar.hide()
    }

    override fun showDialogScanFailed() {
        DialogConfirm(this, getString(R.string.qr_or_barcode_incorect_title), getString(R.string.qr_or_barcode_incorect_message), false, getString(R.string.cancel), getString(R.string.ok)).start()
    }

    override fun showError(message: String) {
        val appMessage = getAppMessagePreferences(message, true)
        DialogConfirm(this, appMessage["title"].toString(), appMessage["message"].toString(), false, getString(R.string.cancel), getString(R.string.ok)).start()
    }

    private fun hideButton() {
        // INVISIBLE keeps the buttons' space in the layout, so the progress bar shows while the
        // form keeps its layout.
        buttonQR.visibility = View.INVISIBLE
        buttonLogin.visibility = View.INVISIBLE
    }

    private fun showButton() {
        buttonQR.visibility = View.VISIBLE
        buttonLogin.visibility = View.VISIBLE
    }

    /**
     * A cancelled scan gives null data or no QRScannerActivity.DATA, and nothing happens then.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SCAN_QR) {
            val qr = data?.getStringExtra(QRScannerActivity.DATA)
            if (qr != null) mPresenter.decryptQR(qr)
        }
    }
}
