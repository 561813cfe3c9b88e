/*
 * Opens a payment screen for one booking. The start helper packs the booking and unit ids plus the
 * display texts into the Intent; onCreate shows those texts and asks the presenter for the
 * booking's channels. Each state from the returned LiveData toggles the progress bar. On success
 * the channels are converted to the shared PaymentChannel type and shown in an
 * EPaymentOptionsFragment together with the amount parsed from the price text; on error an alert
 * is shown.
 */
package com.brabetix.homeservice.ui.epayment.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_booking_epayment_dialog.*
import org.koin.androidx.scope.currentScope
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.BookingPaymentChannel

/**
 * Dialog opened by the booking_epayment deep link: shows the booking and its payment channels
 * (fetched for the unit and booking) as the shared e-payment options.
 */
class BookingEPaymentDialogActivity : BaseV2Activity<BookingEPaymentContract.View, BookingEPaymentContract.Presenter>(),
        BookingEPaymentContract.View, EPaymentOptionsFragment.OnFragmentInteractionListener {

    companion object {
        const val BOOKING_ID = "BOOKING_ID"
        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"
        const val SUBTITLE = "SUBTITLE"
        const val PRICE = "PRICE"

        /**
         * title, subtitle and price may be null; the matching TextViews then show nothing and the
         * parsed amount becomes 0.0.
         */
        fun start(activity: Activity, bookingId: String, unitId: String, title: String?, subtitle: String?, price: String?) {
            val intent = Intent(activity, BookingEPaymentDialogActivity::class.java).apply {
                putExtra(BOOKING_ID, bookingId)
                putExtra(UNIT_ID, unitId)
                putExtra(TITLE, title)
                putExtra(SUBTITLE, subtitle)
                putExtra(PRICE, price)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved lazily from the Koin scope tied to this activity.
     */
    override val mPresenter: BookingEPaymentContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_epayment_dialog)

        val title = intent.getStringExtra(TITLE)
        val subtitle = intent.getStringExtra(SUBTITLE)
        val price = intent.getStringExtra(PRICE)
        textTitle.text = title
        textSubtitle.text = subtitle
        textTotal.text = price

        // Missing id extras are sent as empty strings. The call may return null, in which case no
        // observer is attached and nothing beyond the layout and its texts is shown.
        mPresenter.fetch(intent.getStringExtra(UNIT_ID) ?: "", intent.getStringExtra(BOOKING_ID) ?: "")?.observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> progressBar.show()
                Status.SUCCESS -> {
                    progressBar.hide()
                    // The booking total arrives as display text ("฿ 300.0"); its number is the
                    // amount the phone-verified wallets show.
                    val amount = price?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull() ?: 0.0
                    // The subtitle text is passed as refCode1. For a price such as "1,250.50" the
                    // filter drops the comma and the amount becomes 1250.5, while a null or
                    // digit-free price gives 0.0.
                    val data = PaymentGatewayData(paymentTitle = title, refCode1 = subtitle, amount = amount)
                    // A null channel list becomes an empty one, and every success builds a new
                    // fragment from the latest list.
                    replaceFragment(EPaymentOptionsFragment.newInstance(resource.data.orEmpty().map { it.toPaymentChannel() }, data, null, false, false, "FACILITY_BOOKING"), false)
                }
                Status.ERROR -> {
                    progressBar.hide()
                    // Falls back to the default error text when the resource carries no message.
                    showError(resource.message ?: getString(R.string.error_default_message))
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("FACILITY_BOOKING_EPAYMENT")
    }

    override fun showError(message: String) {
        alertError(message)
    }

    // A booking is paid through its channels only; there is no barcode or QR section.
    override fun onBarcodeClicked() {
    }

    override fun onQRClicked() {
    }

    private fun BookingPaymentChannel.toPaymentChannel() = PaymentChannel(channel, command, iconUrl, textColorRGB, bgColorRGB,
            title, subTitle, merchantName, gatewayName, requiredData, orderNo, cost.toDouble(), total.toDouble())
}
