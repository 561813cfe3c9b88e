/*
 * Shows a home's down-payment schedule. onCreate reads a Hut and an optional title from the
 * launching intent and asks the presenter to fetch data, and the presenter replies through the
 * View callbacks. Those callbacks fill three total fields and send each instalment to one of four
 * lists: upcoming, future, paid or overdue. Only upcoming and overdue rows respond to clicks, and
 * they hand the item back to the presenter. The presenter then moves on through launchDownpayment,
 * launchWeb, launch2C2P or showPopup. The overdue section is shown only once an overdue item
 * arrives.
 */
package com.brabetix.homeservice.ui.downpayment

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.Downpayment
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentActivity
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.activity_down_payment.*
import org.jetbrains.anko.alert
import org.koin.androidx.scope.currentScope

class DownPaymentActivity : BaseActivity<DownpaymentContract.View, DownpaymentContract.Presenter>(), DownpaymentContract.View, DialogConfirm.Listener {
    /**
     * Injected from the activity's Koin scope, so the presenter is tied to this activity's
     * lifetime.
     */
    override val mPresenter: DownpaymentContract.Presenter by currentScope.inject()

    /**
     * A click on an upcoming row passes its item to the presenter to start an e-payment for that
     * instalment.
     */
    val upComingAdapter: DownPaymentAdapter = DownPaymentAdapter(R.color.colorCancel,
            itemClick = {
                mPresenter.requestEPayment(it)
            }
        )

    /**
     * Has no click handler, so future instalments can only be viewed.
     */
    val futureAdapter: DownPaymentAdapter = DownPaymentAdapter(R.color.colorCancel)

    /**
     * Paid rows use the done colour and, like future rows, take no clicks.
     */
    val paidPaymentAdapter: DownPaymentAdapter = DownPaymentAdapter(R.color.colorDone)

    val overdueAdapter: DownPaymentAdapter = DownPaymentAdapter(R.color.colorCancel,
            itemClick = {
                mPresenter.requestEPayment(it)
            })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_down_payment)
        // start accepts a null title, so the screen falls back to the default down-payment string.
        val text = intent.getStringExtra(TITLE) ?: getString(R.string.downpayment)
        setBackToolbar(text)

        listUpComing.adapter = upComingAdapter
        listFuture.adapter = futureAdapter
        listPaidPayment.adapter = paidPaymentAdapter
        listOverdue.adapter = overdueAdapter
        // Without a HOME extra nothing is fetched, and all four lists stay empty.
        val home = intent?.getParcelableExtra<Hut>(HOME)
        home?.let {
            mPresenter.fetchData(home)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume, so every return to this screen logs another screen view.
        sendScreenView(DOWNPAYMENT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back, and the event is still passed on to super.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showNetPrice(netPrice: Double?) {
        // A null amount sets the text to null, which leaves the field blank.
        textNetPrice.text = netPrice?.toCurrencyFormat()
    }

    override fun showPaidAmount(paidAmount: Double?) {
        textPaidAmount.text = paidAmount?.toCurrencyFormat()
    }

    override fun showRemainingAmount(remainAmount: Double?) {
        textRemaining.text = remainAmount?.toCurrencyFormat()
    }

    /**
     * The auto-payment button is shown and styled only when the response has a recurring payment
     * channel. Both colours fall back to white, and Color.parseColor throws on a malformed colour
     * string.
     */
    override fun showButtonPayment(downpayment: Downpayment) {
        downpayment.recurringPaymentChannel?.let {
            buttonSetAutoPaymentLayout.show()
            buttonSetAutoPaymentLayout.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(it.bgColorRGB ?: "#FFFFFF"))
            tvAutoPaymentButton.setTextColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        it.textColorRGB ?: "#FFFFFF"
                    )
                )
            )
            tvAutoPaymentButton.text = it.title
            Glide.with(this).loadCache(it.iconUrl ?: "", imageIcon)

            sendEvent("DOWNPAYMENT_EPAYMENT", "CLICK", it.channel)
            // A click purchases through the channel only if it has a command; otherwise the click
            // does nothing.
            buttonSetAutoPaymentLayout.setOnClickListener { _ ->
                if (it.command != null) {
                    mPresenter.purchase(it)
                }
            }
        }
    }

    override fun addPaidList(downpaymentItem: DownpaymentItem) {
        paidPaymentAdapter.addData(downpaymentItem)
    }

    override fun addFutureList(downpaymentItem: DownpaymentItem) {
        futureAdapter.addData(downpaymentItem)
    }

    override fun addUpComing(downpaymentItem: DownpaymentItem) {
        upComingAdapter.addData(downpaymentItem)
    }

    /**
     * Each overdue item logs a view event and shows the overdue title and list again before the
     * item is appended.
     */
    override fun addOverdue(downpaymentItem: DownpaymentItem) {
        sendEvent(DOWNPAYMENT, "VIEW", "OVERDUE")
        titleOverdue.show()
        listOverdue.show()
        overdueAdapter.addData(downpaymentItem)
    }

    override fun launchDownpayment(home: Hut, downPaymentItem: DownpaymentItem) {
        DownpaymentEPaymentActivity.start(this, home, downPaymentItem)
    }

    override fun showPopup(title: String, message: String, onSuccess: () -> Unit) {
        alert(message, title) {
            positiveButton(android.R.string.ok) { onSuccess() }
        }.show()
    }

    override fun launchWeb(url: String) {
        WebActivity.start(this, url, "")
    }

    override fun launch2C2P(response: PaymentResponse, paymentChannel: PaymentChannel?) {
        PaymentGatewayActivity.start2c2p(this,paymentChannel, response, null, analyticTitle = DOWNPAYMENT)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    /**
     * Uses a DialogConfirm whose confirm callback, dialogConfirm below, takes no action.
     */
    override fun showError(message: String) {
        DialogConfirm(this, getString(R.string.error_something_went_wrong),
            message, false, cancelButton = getString(R.string.no), confirmButton = getString(R.string.ok)).start()
    }

    /**
     * Needed by DialogConfirm.Listener; closing the error dialog needs no further work.
     */
    override fun dialogConfirm() {

    }


    companion object {

        /**
         * Intent extra keys that start writes and onCreate reads, so the two must stay the same.
         */
        val TITLE = "TITLE"

        val HOME = "HOME"

        const val DOWNPAYMENT = "DOWNPAYMENT"

        /**
         * title may be null, and onCreate then shows the default title.
         */
        fun start(activity: Activity, home: Hut, title: String?) {
            val intent = Intent(activity, DownPaymentActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
