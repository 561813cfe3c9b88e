/*
 * Shows a payment gateway's details and collects a phone number, acting as the view for the phone
 * verification presenter. Gateway data arrives as a parcelable argument and is handed to the
 * presenter in onViewCreated. The presenter then calls back into bindData to fill the screen. The
 * continue button passes the typed number to the presenter, which toggles loading and finally
 * returns a response to the host activity as its result.
 */
package com.brabetix.homeservice.ui.epayment.gateway.phone

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat

import kotlinx.android.synthetic.main.fragment_payment_gateway_phone_verify.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.textColor
import org.koin.androidx.scope.currentScope

class PaymentGatewayPhoneVerifyFragment: BaseV2Fragment<PaymentGatewayPhoneVerifyContract.View, PaymentGatewayPhoneVerifyContract.Presenter>(), PaymentGatewayPhoneVerifyContract.View {


    private var mPaymentGatewayData: PaymentGatewayData? = null

    /**
     * The setter keeps the continue button in step with the text: null or empty disables it and
     * dims it to half alpha. It touches views, so it may only be assigned once the layout exists,
     * as bindData does.
     */
    private var mPhoneNumber: String? = null
        set(value) {
            buttonContinue.isEnabled = !value.isNullOrEmpty()
            buttonContinue.alpha = if (value.isNullOrEmpty()) 0.5f else 1.0f
            field = value
        }

    override val mPresenter: PaymentGatewayPhoneVerifyContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the gateway data stored by newInstance under DATA; without arguments it stays null
        // and onViewCreated never starts the presenter.
        arguments?.apply {
            mPaymentGatewayData = getParcelable(DATA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_gateway_phone_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPaymentGatewayData?.apply {
            // init must come before start, since start binds only data already given to init.
            mPresenter.init(this)
            mPresenter.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun bindData(paymentGatewayData: PaymentGatewayData) {
        Glide.with(this@PaymentGatewayPhoneVerifyFragment)
                .load(paymentGatewayData.icon)
                .into(imageLogo)

        paymentGatewayData.mainThemeColor?.let {
            header.setBackgroundColor(it)
        }

        paymentGatewayData.merchantName?.let {textMerchantName.text = it }
        paymentGatewayData.paymentTitle?.let {textTitle.text = it }
        paymentGatewayData.refCode1?.let {textRefCode1.text = it }
        paymentGatewayData.refCode2?.let {textRefCode2.text = it }
        textAmount.text = paymentGatewayData.amount.toCurrencyFormat()
        textMessage.text = "${String.format(resources.getString(R.string.payment_phone_verify_message))} ${paymentGatewayData.gatewayName}"

        // Every text change updates mPhoneNumber, whose setter re-evaluates the button state.
        editPhone.addTextChangedListener(TextWatcherExtend {
            mPhoneNumber = it
        })

        buttonContinue.setOnClickListener {
            // A null number is sent as an empty string; the button is disabled while the text is
            // empty.
            mPresenter.verifyPhone(mPhoneNumber ?: "")
        }

        // Button tinting needs API 21; below that neither theme color is applied to the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paymentGatewayData.mainThemeColor?.let {buttonContinue.backgroundTintList = ColorStateList.valueOf(it) }
            paymentGatewayData.accentThemeColor?.let {buttonContinue.textColor = it }
        }

        // Assigning empty here runs the setter, so the button starts disabled and dimmed until a
        // number is typed.
        mPhoneNumber = ""
    }

    override fun launchWeb(url: String) {
        WebActivity.start(this, url, "")
    }

    override fun showLoading() {
        progressBar.show()
        buttonContinue.hide()
        editPhone.isEnabled = false
    }

    override fun hideLoading() {
        progressBar.hide()
        buttonContinue.show()
        editPhone.isEnabled = true
    }

    override fun processResponse(response: PaymentResponse) {
        // Returns the response to the host activity under the RESPONSE extra with RESULT_OK and
        // closes it; if the fragment is detached nothing happens.
        activity?.apply {
            val intent = Intent()
            intent.putExtra("RESPONSE", response)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun showPopup(message: String) {
        activity?.alert(message, "")?.show()
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    companion object {

        const val DATA = "DATA"

        fun newInstance(paymentGatewayData: PaymentGatewayData): PaymentGatewayPhoneVerifyFragment {
            val fragment = PaymentGatewayPhoneVerifyFragment()
            val bundle = Bundle()
            bundle.putParcelable(DATA, paymentGatewayData)
            fragment.arguments = bundle
            return fragment
        }
    }

}
