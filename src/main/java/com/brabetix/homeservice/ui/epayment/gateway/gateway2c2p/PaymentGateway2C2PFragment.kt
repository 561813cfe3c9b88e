/*
 * Shows the card payment form for one payment, either as a new-card entry form or as a saved-card
 * form, and forwards every user input to an injected presenter. Arguments from newInstance are
 * read in onCreate, and onViewCreated then initialises and starts the presenter and observes its
 * saved-card live data. That observer picks which path the presenter takes: setSavingCard or
 * setNewCard. The presenter drives the screen back through the contract callbacks (form display,
 * button state, loading, errors, web launch, result launch). Gateway results enter through
 * onResponse, and the presenter is destroyed in onDestroy.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.creditcard.CreditCardView
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toBitmap
import kotlinx.android.synthetic.main.fragment_payment_gateway_2c2p.*
import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class PaymentGateway2C2PFragment : BaseV2Fragment<PaymentGateway2C2PContract.View, PaymentGateway2C2PContract.Presenter>(), PaymentGateway2C2PContract.View {

    private var mPaymentResponse: PaymentResponse? = null
    private var mDialogLoading: ProgressDialog? = null
    /**
     * Resolved lazily from the fragment's Koin scope, so the first real access happens in
     * onViewCreated.
     */
    override val mPresenter: PaymentGateway2C2PContract.Presenter by currentScope.inject()
    /**
     * Decoded once in onCreate from the DETAIL_IMAGE bytes; null means the image card is hidden.
     */
    private var mDetailImage: Bitmap? = null
    private var analyticTitle: String? = null

    companion object {

        const val PAYMENT_RESPONSE = "PAYMENT_RESPONSE"
        const val DETAIL_IMAGE = "DETAIL_IMAGE"
        const val DATA = "DATA"
        const val ANALYTIC_TITLE = "ANALYTIC_TITLE"

        /**
         * Any of the three values may be null; they travel in the arguments bundle so onCreate can
         * read them back after the fragment is recreated.
         */
        fun newInstance(paymentResponse: PaymentResponse?, detailImage: ByteArray?, analyticTitle: String?): PaymentGateway2C2PFragment {
            val fragment = PaymentGateway2C2PFragment()
            val bundle = Bundle()
            bundle.putParcelable(PAYMENT_RESPONSE, paymentResponse)
            bundle.putByteArray(DETAIL_IMAGE, detailImage)
            bundle.putString(ANALYTIC_TITLE, analyticTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPaymentResponse = arguments?.getParcelable(PAYMENT_RESPONSE)
        mDetailImage = arguments?.getByteArray(DETAIL_IMAGE)?.toBitmap()
        analyticTitle = arguments?.getString(ANALYTIC_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  // Inflate the layout for this fragment
    = inflater.inflate(R.layout.fragment_payment_gateway_2c2p, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image card is only shown when onCreate managed to decode a bitmap from the
        // arguments.
        if (mDetailImage == null) {
            cardImageDetail.hide()
        } else {
            cardImageDetail.show()
            imageDetail.setImageBitmap(mDetailImage)
        }

        // init receives the payment response before start runs, so the presenter has its data when
        // it begins.
        mPresenter.init(mPaymentResponse)
        mPresenter.start()

        // If the presenter exposes no live data, neither setSavingCard nor setNewCard is called
        // from here.
        val liveDataSavingCreditCards = mPresenter.liveDataSavingCreditCards
        liveDataSavingCreditCards?.observe(this, Observer {
            // A null or empty list falls back to the new-card form; any stored card list goes to
            // setSavingCard.
            if (it != null && it.isNotEmpty()) {
                mPresenter.setSavingCard(it)
            } else {
                mPresenter.setNewCard()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // With a title of "BOOKING" the screen name becomes "BOOKING_EPAYMENT_2C2P"; nothing is
        // sent when the title is null.
        analyticTitle?.let { sendScreenView("${analyticTitle}_EPAYMENT_2C2P") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released with the fragment itself, not with its view.
        mPresenter.destroy()
    }

    override fun showNewCard(paymentResponse: PaymentResponse?) {
        cardView.show()
        savingCardView.hide()
        textFee.text = paymentResponse?.feeText
        textNewCardCaption.text = paymentResponse?.feeDetails
        textPoweredBy.text = paymentResponse?.poweredByText
        // The label is the pay string, a space, then the amount text; when totalAmountText is null
        // it is just the pay string.
        buttonPayNewCard.text = paymentResponse?.totalAmountText?.let { "${getString(R.string.pay)} $it" } ?: run { getString(R.string.pay) }
        // Each field change in the card widget is pushed straight to the matching presenter
        // setter, so the presenter always holds the current form values.
        creditCardView.listener = object : CreditCardView.Listener {
            override fun onNameUpdated(name: String) {
                mPresenter.setCardName(name)
            }

            override fun onCardNumberUpdated(number: String) {
                mPresenter.setCardNumber(number)
            }

            override fun onExpiryMonthUpdated(expiryMonth: Int) {
                mPresenter.setExpiryMonth(expiryMonth)
            }

            override fun onExpiryYearUpdated(expiryYear: Int) {
                mPresenter.setExpiryYear(expiryYear)
            }

            override fun onCVVUpdated(cvv: String) {
                mPresenter.setCCV(cvv)
            }

            override fun onEmailUpdated(email: String) {
                mPresenter.setEmail(email)
            }

            override fun onRememberChecked(checked: Boolean) {
                mPresenter.setRememberCreditCard(checked)
            }
        }

        // Prefill a test card in debug builds
        if (BuildConfig.BUILD_TYPE == "debug") {
            creditCardView.setDetail("JOHN DOE", "4111111111111111", "123", 12, 2019)
            mPresenter.validate()
        }

        // Unlike the saved-card button, this pay button sends no analytics event before execute.
        buttonPayNewCard.setOnClickListener { mPresenter.execute() }
    }

    override fun showSavingCard(securedCardNumber: String?, cardProvider: String?, paymentResponse: PaymentResponse?) {
        cardView.hide()
        savingCardView.show()
        textFee.text = paymentResponse?.feeText
        textSavingCardNumber.text = securedCardNumber
        textSavingCardProvider.text = cardProvider
        textSavingCardCaption.text = paymentResponse?.feeDetails
        textPoweredBy.text = paymentResponse?.poweredByText
        // Every edit of the saved-card CVV and email fields is forwarded to the presenter as it is
        // typed.
        editSavingCVV.addTextChangedListener(TextWatcherExtend {
            mPresenter.setCCV(it)
        })

        editSavingEmail.addTextChangedListener(TextWatcherExtend {
            mPresenter.setEmail(it)
        })

        buttonPaySavingCard.text = paymentResponse?.totalAmountText?.let { "${getString(R.string.pay)} $it" } ?: run { getString(R.string.pay) }
        buttonPaySavingCard.setOnClickListener {
            sendEvent("${analyticTitle}_EPAYMENT_2C2P", "CLICK", "PAY")
            mPresenter.execute()
        }
        buttonDeleteCard.setOnClickListener {
            mPresenter.deleteCard()
        }

        // Both pay buttons start disabled here and stay so until the presenter calls
        // enableContinueButton.
        disableContinueButton()
    }

    override fun showSavingEmail(billingEmail: String) {
        editSavingEmail.setText(billingEmail)
    }

    override fun showLoading() {
        // The dialog is kept so hideLoading can dismiss it; with no attached activity no dialog is
        // created.
        mDialogLoading = activity?.indeterminateProgressDialog(getString(R.string.processing))
    }

    override fun hideLoading() {
        mDialogLoading?.dismiss()
    }

    override fun launchWeb(url: String) {
        (activity as PaymentGatewayActivity).addFragment(PaymentGateway2C2PWebViewFragment.newInstance(url))
    }

    override fun enableContinueButton() {
        // Both buttons are switched together, which works because only one of the two forms is
        // visible at a time.
        buttonPaySavingCard.isEnabled = true
        buttonPaySavingCard.alpha = 1f

        buttonPayNewCard.isEnabled = true
        buttonPayNewCard.alpha = 1f
    }

    override fun disableContinueButton() {
        buttonPaySavingCard.isEnabled = false
        buttonPaySavingCard.alpha = 0.5f

        buttonPayNewCard.isEnabled = false
        buttonPayNewCard.alpha = 0.5f
    }

    override fun launchTransactionResult(transactionID: String, email: String?) {
        (activity as PaymentGatewayActivity).launch2C2PTransactionResult(email)
    }

    /**
     * After a card is deleted, the screen falls back to the new-card form with payment disabled.
     */
    override fun deleteSavingCard() {
        cardView.show()
        savingCardView.hide()
        disableContinueButton()
    }

    override fun showError(messageRes: Int) {
        // The resource id is resolved to text and passed to the String overload, which shows
        // nothing when no activity is attached.
        showError(getString(messageRes))
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    /**
     * Lets code that holds this fragment pass a gateway TransactionResultResponse in; all handling
     * is left to the presenter.
     */
    fun onResponse(response: TransactionResultResponse) {
        mPresenter.handleResponse(response)
    }
}
