/*
 * Hosts one of two payment flows in a single fragment container, chosen by the TYPE extra: phone
 * verification, answered under PHONE_CODE, or the gateway flow, answered under GATEWAY_2C2P_CODE.
 * Callers use the companion start functions, which pack the extras that onCreate reads back. In
 * the gateway flow, child screens call back into the activity: update2c2p forwards a transaction
 * result to the gateway fragment, launch2C2PTransactionResult shows the result screen, addFragment
 * pushes further screens, and finish2c2p closes with RESULT_OK. Back pops the fragment back stack
 * while it holds more than one entry.
 */
package com.brabetix.homeservice.ui.epayment.gateway

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PFragment
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result.PaymentGateway2C2PTransactionResultFragment
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.setBackToolbar

class PaymentGatewayActivity : LocalizationActivity() {

    companion object {
        /**
         * Request codes the caller receives in onActivityResult to tell the two flows apart.
         */
        const val PHONE_CODE = 1
        const val GATEWAY_2C2P_CODE = 2

        /**
         * Extra keys written by the start functions and read back in onCreate.
         */
        const val DATA = "DATA"
        const val RESPONSE = "RESPONSE"
        const val DETAIL_IMAGE = "DETAIL_IMAGE"
        const val ANALYTIC_TITLE = "ANALYTIC_TITLE"
        const val PAYMENT_CHANNEL = "PAYMENT_CHANNEL"
        const val PAYMENT_RESPONSE = "PAYMENT_RESPONSE"

        /**
         * Private values of the TYPE extra; onCreate adds no fragment for any other value.
         */
        private const val PHONE_VERIFY = "PHONE_VERIFY"
        private const val GATEWAY_2C2P = "2C2P"

        const val TYPE = "TYPE"

        fun startPhoneVerify(activity: Activity, paymentGatewayData: PaymentGatewayData) {
            val intent = Intent(activity, PaymentGatewayActivity::class.java).apply {
                putExtra(DATA, paymentGatewayData)
                putExtra(TYPE, PHONE_VERIFY)
            }
            activity.startActivityForResult(intent, PHONE_CODE)
        }

        /**
         * Same as the activity overload, but the fragment, not its activity, receives the result.
         */
        fun startPhoneVerify(fragment: Fragment, paymentGatewayData: PaymentGatewayData) {
            val intent = Intent(fragment.context, PaymentGatewayActivity::class.java).apply {
                putExtra(DATA, paymentGatewayData)
                putExtra(TYPE, PHONE_VERIFY)
            }
            fragment.startActivityForResult(intent, PHONE_CODE)
        }

        /**
         * No argument is checked: null values are stored as null extras, and onCreate reads them
         * back as null.
         */
        fun start2c2p(activity: Activity, paymentChannel: PaymentChannel?, response: PaymentResponse?, detailImage: ByteArray?, analyticTitle: String?) {
            val intent = Intent(activity, PaymentGatewayActivity::class.java).apply {
                putExtra(TYPE, GATEWAY_2C2P)
                putExtra(PAYMENT_RESPONSE, response)
                putExtra(PAYMENT_CHANNEL, paymentChannel)
                putExtra(DETAIL_IMAGE, detailImage)
                putExtra(ANALYTIC_TITLE, analyticTitle)


            }
            activity.startActivityForResult(intent, GATEWAY_2C2P_CODE)
        }

        fun start2c2p(fragment: Fragment, paymentChannel: PaymentChannel?, response: PaymentResponse?, detailImage: ByteArray?, analyticTitle: String?) {
            val intent = Intent(fragment.context, PaymentGatewayActivity::class.java).apply {
                putExtra(TYPE, GATEWAY_2C2P)
                putExtra(PAYMENT_RESPONSE, response)
                putExtra(PAYMENT_CHANNEL, paymentChannel)
                putExtra(DETAIL_IMAGE, detailImage)
                putExtra(ANALYTIC_TITLE, analyticTitle)
             }

            fragment.startActivityForResult(intent, GATEWAY_2C2P_CODE)
        }

    }

    /**
     * Kept so update2c2p can reach the gateway fragment; looked up again from the fragment manager
     * after recreation.
     */
    private var mPayment2C2PFragment: PaymentGateway2C2PFragment? = null
    /**
     * Holds the response extra; its transactionId feeds the result screen.
     */
    private var mPayment2C2PResponse: PaymentResponse? = null
    private var analyticTitle: String? = null
 
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container2)

        // All extras are read whatever the TYPE, so those the chosen flow did not set come back
        // null.
        val paymentGatewayData = intent.getParcelableExtra<PaymentGatewayData>(DATA)
        val channel = intent.getParcelableExtra<PaymentChannel>(PAYMENT_CHANNEL)
        val detailImage = intent.getByteArrayExtra(DETAIL_IMAGE)
        analyticTitle = intent.getStringExtra(ANALYTIC_TITLE)
        mPayment2C2PResponse = intent.getParcelableExtra(PAYMENT_RESPONSE)

        val toolbar = findViewById<Toolbar>(com.plus.app.R.id.toolbar)
        // Given an empty title; the visible title is the separate textToolbar view set below.
        setBackToolbar(this, toolbar, "")

        val titleToolbar = findViewById<TextView>(R.id.textToolbar)
        titleToolbar.text = channel?.title ?: ""

        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them, so only the gateway fragment reference is found again, and it stays null
        // in the phone flow.
        if (savedInstanceState == null) when (intent.getStringExtra(TYPE)) {
            // With no data, phone verification adds nothing and the container stays empty.
            PHONE_VERIFY -> if (paymentGatewayData != null) launchPhoneVerify(paymentGatewayData)
            GATEWAY_2C2P -> launch2c2p(mPayment2C2PResponse, detailImage)
        } else mPayment2C2PFragment = supportFragmentManager.fragments.filterIsInstance<PaymentGateway2C2PFragment>().firstOrNull()
    }

    /*
    * PHONE VERIFY
    * */
    private fun launchPhoneVerify(paymentGatewayData: PaymentGatewayData) {
        addFragment(this, PaymentGatewayPhoneVerifyFragment.newInstance(paymentGatewayData), false)
        // Every fragment switch resets the shared scroll view to the top, so the new screen opens
        // at its head rather than the old offset.
        findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
    }

    /*
    * 2C2P
    * */
    private fun launch2c2p(response: PaymentResponse?, detailImage: ByteArray?) {
        // Reads the analyticTitle field, so it must run after onCreate has set it from the extra.
        mPayment2C2PFragment = PaymentGateway2C2PFragment.newInstance(response, detailImage, analyticTitle)
        mPayment2C2PFragment?.let { addFragment(this, it, false) }
        findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
    }

    fun launch2C2PTransactionResult(billingEmail: String?) {
        // If the response extra was null, the result screen receives a null transaction id.
        addFragment(this, PaymentGateway2C2PTransactionResultFragment.newInstance(mPayment2C2PResponse?.transactionId, billingEmail, analyticTitle), false)
        findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
    }

    fun update2c2p(response: TransactionResultResponse) {
        // Does nothing when no gateway fragment exists, as in the phone flow.
        mPayment2C2PFragment?.onResponse(response)
    }

    fun addFragment(fragment: Fragment) {
        // Unlike the launch functions, this passes true to addFragment.
        addFragment(this, fragment, true)
        findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
    }

    fun finish2c2p() {
        // Only a result code is set; no data Intent is returned, so the caller learns of success
        // from RESULT_OK alone.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /*
    * END 2C2P
    * */

    override fun onBackPressed() {
        // The last entry is kept: with two entries back pops to the first, and with one or none
        // the activity closes.
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack()
        else super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow runs the same back handling as the system back key.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
