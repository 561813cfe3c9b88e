/*
 * Shows a down payment's title, cost and due date, then hands off to the payment options fragment.
 * The presenter is given the item in onCreate and started after the first layout pass. It then
 * calls back showPaymentOptions, which captures the detail panel as an image and passes it, along
 * with the channels and reference codes, to the options fragment. Barcode and QR clicks from that
 * fragment open their own screens with the same home and item.
 */
package com.brabetix.homeservice.ui.downpayment.payment

import android.app.ProgressDialog
import android.content.Intent
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewTreeObserver
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.capture
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.toByteArray
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.activity_downpayment_epayment.*
import org.koin.androidx.scope.currentScope

class DownpaymentEPaymentActivity : BaseV2Activity<DownpaymentEPaymentContract.View, DownpaymentEPaymentContract.Presenter>(),
        DownpaymentEPaymentContract.View, EPaymentOptionsFragment.OnFragmentInteractionListener, DialogConfirm.Listener {

    companion object {

        /**
         * These keys have the same string values as the barcode screen's keys.
         */
        const val HOME = "HOME"
        const val PAYMENT = "PAYMENT"

        /**
         * Both objects are read back in onCreate with getParcelableExtra.
         */
        fun start(activity: Activity, home: Hut, downPaymentItem: DownpaymentItem) {
            val intent = Intent(activity, DownpaymentEPaymentActivity::class.java)
            intent.putExtra(PAYMENT, downPaymentItem)
            intent.putExtra(HOME, home)
            activity.startActivity(intent)
        }
    }

    private var mDialogLoading: ProgressDialog? = null
    override val mPresenter: DownpaymentEPaymentContract.Presenter by currentScope.inject()
    private var mDownPaymentItem: DownpaymentItem? = null
    private var mHome: Hut? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downpayment_epayment)

        setBackToolbar(getString(R.string.payment))

        // If an extra is missing, the field stays null: the text views show nothing, init is
        // skipped and start returns without showing any options.
        mDownPaymentItem = intent.getParcelableExtra(PAYMENT)
        mHome = intent.getParcelableExtra(HOME)

        // See Detail
        textTitle.text = mDownPaymentItem?.title
        textCost.text = mDownPaymentItem?.cost?.toCurrencyFormat()
        textDate.text = mDownPaymentItem?.date?.report()

        // init
        if (mDownPaymentItem != null) {
            mPresenter.init(mDownPaymentItem!!)
        }

        // The listener removes itself, so start runs only once. It waits for layout so
        // layoutDetail has been measured before showPaymentOptions captures it.
        root.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mPresenter.start()
            }
        } )
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("DOWNPAYMENT_EPAYMENT")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the activity's own teardown.
        mPresenter.destroy()
    }

    override fun showPaymentOptions(downPaymentItem: DownpaymentItem) {
        // A null channel list is passed to the fragment as an empty list.
        val list = downPaymentItem.paymentChannels ?: listOf()
        val data = PaymentGatewayData(
                paymentTitle = downPaymentItem.title,
                refCode1 = downPaymentItem.reference1,
                refCode2 = downPaymentItem.reference2,
                amount = downPaymentItem.cost)

        // The capture may be null, and then no image bytes are passed to the fragment.
        val bitmap = layoutDetail.capture()

        // The fourth argument tells the fragment whether this item has a barcode.
        replaceFragment(EPaymentOptionsFragment.newInstance(list, data, bitmap?.toByteArray(), downPaymentItem.paymentBarcode != null, true, "DOWNPAYMENT"), false)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow acts as back, and the event still goes on to the
            // superclass, whose result is returned.
            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun onBarcodeClicked() {
        sendEvent("DOWNPAYMENT_EPAYMENT", "CLICK", "BARCODE")

        // The click is ignored unless both the home and the item were received.
        if (mHome != null && mDownPaymentItem != null) {
            DownpaymentEPaymentBarcodeActivity.start(this, mHome!!, mDownPaymentItem!!)
        }
    }

    override fun onQRClicked() {
        sendEvent("DOWNPAYMENT_EPAYMENT", "CLICK", "QR")

        if (mHome != null && mDownPaymentItem != null) {
            DownpaymentEPaymentQRActivity.start(this, mHome!!, mDownPaymentItem!!)
        }
    }

    override fun dialogConfirm() {

    }

}
