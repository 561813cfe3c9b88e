/*
 * Hosts the top-up payment screen: a calling fragment starts it for a result with a unit id, a
 * user id and an amount, and onCreate reads them back from the intent. Two tabs, credit card and
 * transfer, each swap in a payment fragment built from those three values, and the credit card tab
 * is selected at launch. The amount is shown with a plus sign, and a screen view is logged on
 * every resume.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.AnalyticsActivity
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard.CreditCardFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer.TransferFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import kotlinx.android.synthetic.main.activity_trendy_wash_payment_gateway.*

class TrendyWashPaymentGatewayActivity: AnalyticsActivity() {
    // Unit and user ids from the launching intent. Both must be non-null for either payment
    // fragment to be shown; otherwise an error alert appears instead.
    private var mUserId: String? = null
    private var mUnitId: String? = null
    // Top-up amount, which is 0 when the intent carries no AMOUNT extra.
    private var mAmount: Int = 0

    companion object {
        /**
         * Request code passed to startActivityForResult, so the launching fragment can match this
         * activity's result by comparing against 23.
         */
        const val CODE = 23
        const val UNIT_ID: String = "UNIT_ID"
        const val USER_ID: String = "USER_ID"
        const val AMOUNT: String = "AMOUNT"
        /**
         * Packs the three values under the keys above, and onCreate reads them back with the same
         * keys, so a renamed key must change in both places.
         */
        fun start(fragment: Fragment, unitId: String, userId: String, amount: Int){
            with(Intent(fragment.context, TrendyWashPaymentGatewayActivity::class.java)) {
                putExtra(UNIT_ID, unitId)
                putExtra(USER_ID, userId)
                putExtra(AMOUNT, amount)
                fragment.startActivityForResult(this, CODE)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trendy_wash_payment_gateway)

        mUnitId = intent?.getStringExtra(UNIT_ID)
        mUserId = intent?.getStringExtra(USER_ID)
        // Both the safe call and the elvis fallback give 0 when the intent or the extra is absent.
        mAmount = intent?.getIntExtra(AMOUNT, 0) ?: 0

        setBackToolbar("เติมเงิน")


        // Each tab view has an imageLogo and a textTitle child, and the same child ids are
        // registered below for per-state coloring.
        tabCreditCard.findViewById<ImageView>(com.plus.app.R.id.imageLogo).setImageResource(R.drawable.ic_credit_card2)
        tabCreditCard.findViewById<TextView>(com.plus.app.R.id.textTitle).text = getString(R.string.credit_card)

        tabPromptPay.findViewById<ImageView>(com.plus.app.R.id.imageLogo).setImageResource(R.drawable.ic_transfer_money)
        tabPromptPay.findViewById<TextView>(com.plus.app.R.id.textTitle).text = getString(R.string.qr_payment)

        // Tab order fixes the indices the listener checks: credit card is 0 and transfer is 1.
        tabPaymentOptions.addTab(tabCreditCard, tabPromptPay)
        // Each call registers one child view id with two colors for the tab widget to apply by
        // state.
        tabPaymentOptions.addViewIdAndColorStatus(com.plus.app.R.id.imageLogo, tabPaymentOptions.resources.getColor(R.color.textLight), tabPaymentOptions.resources.getColor(R.color.textAccent))
        tabPaymentOptions.addViewIdAndColorStatus(R.id.toggleArea, tabPaymentOptions.resources.getColor(R.color.colorAccent), tabPaymentOptions.resources.getColor(R.color.background))
        tabPaymentOptions.addViewIdAndColorStatus(com.plus.app.R.id.textTitle, tabPaymentOptions.resources.getColor(R.color.textLight), tabPaymentOptions.resources.getColor(R.color.textPrimary))

        tabPaymentOptions.setOnItemSelectedListener {
            when (it) {
                0 -> {
                    // The double-bang on these var fields is reached only after this null check on
                    // the same thread.
                    if (mUnitId != null && mUserId != null) {
                        replaceFragment(CreditCardFragment.newInstance(mUnitId!!, mUserId!!, mAmount), false)
                    } else showError(getString(
                        R.string.error_default_message))
                }
                1 -> {
                    if (mUnitId != null && mUserId != null) {
                        replaceFragment(TransferFragment.newInstance(mUnitId!!, mUserId!!, mAmount), false)
                    } else showError(getString(
                        R.string.error_default_message))
                }
            }
        }

        // Starts on the credit card tab, index 0.
        tabPaymentOptions.selectItem(0)

        // An amount of 100 shows as +100, and a missing amount shows as +0.
        textBalance.text = "+$mAmount"

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs the view again.
        sendScreenView("TRENDY_WASH_TOP_UP_CHANNEL")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home arrow acts like the back key, and the item is still passed to super
            // afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Shows the message through alertError and is used when either id is missing.
    fun showError(message: String) {
            alertError(message)
    }
}
