/*
 * Shows payment channels as tappable cards and passes each tap to a presenter. The presenter calls
 * back into the view to open a web page, start phone verification or open the 2C2P gateway screen.
 * newInstance packs the arguments into a Bundle, onCreate reads them back, and onViewCreated sets
 * up the optional barcode section and info texts before calling init and then start on the
 * presenter. The host activity must implement OnFragmentInteractionListener. Results from launched
 * screens come back through onActivityResult.
 */
package com.brabetix.homeservice.ui.epayment.options

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide

import kotlinx.android.synthetic.main.fragment_epayment_options.view.*
import kotlinx.android.synthetic.main.view_payment_button.view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class EPaymentOptionsFragment : BaseV2Fragment<EPaymentOptionsContract.View, EPaymentOptionsContract.Presenter>(), EPaymentOptionsContract.View {

    /**
     * Set in onAttach and cleared in onDetach, so barcode and QR taps that arrive while detached
     * are dropped.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private var mPaymentChannels: List<PaymentChannel>? = null
    private var mPaymentGatewayData: PaymentGatewayData? = null
    /**
     * Only forwarded to the 2C2P gateway launch and never read here.
     */
    private var mDetailImage: ByteArray? = null

    private var isShowBarcodePayment = false
    private var isShowInfo = true

    /**
     * When non-null, each channel tap sends an event named after it, for example "TOPUP" gives
     * "TOPUP_EPAYMENT". It is also passed on to the 2C2P screen.
     */
    internal var analyticTitle: String? = null

    override val mPresenter: EPaymentOptionsContract.Presenter by currentScope.inject()
    /**
     * hideLoading dismisses only the dialog most recently stored here by showLoading.
     */
    private var mDialogLoading: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Stays null when newInstance received a null or empty list, and the presenter is then
        // given null.
        mPaymentChannels = args?.getParcelableArrayList(PAYMENT_CHANNEL)
        mPaymentGatewayData = args?.getParcelable(PAYMENT_GATEWAY_DATA)
        mDetailImage = args?.getByteArray(DETAIL_IMAGE)
        // The elvis fallbacks cover a missing arguments Bundle and match the field defaults above.
        isShowBarcodePayment = args?.getBoolean(IS_SHOW_BARCODE_PAYMENT, false) ?: false
        isShowInfo = args?.getBoolean(IS_SHOW_INFO, true) ?: true
        analyticTitle = args?.getString(ANALYTIC_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_epayment_options, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With barcode payment off, the whole section is hidden, so its buttons never get
        // listeners.
        if (isShowBarcodePayment) {
            view.buttonBarcode.setOnClickListener { mListener?.onBarcodeClicked() }
            view.buttonQR.setOnClickListener { mListener?.onQRClicked() }
        } else {
            view.layoutBarcode.visibility = View.GONE
        }

        view.textOptionsTitle.visibility = if (isShowInfo) View.VISIBLE else View.GONE
        view.textSubHint.visibility = if (isShowInfo) View.VISIBLE else View.GONE

        // Removes the root padding only when the title and hint are hidden.
        if (!isShowInfo) {
            view.root.setPadding(0, 0, 0, 0)
        }

        // Runs after the layout exists, because start may lead to showOtherPaymentOptions, which
        // needs requireView. init must come before start.
        mPresenter.init(mPaymentChannels, mPaymentGatewayData)
        mPresenter.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            // A host that lacks the listener fails fast at attach time.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onDestroy() {
        // The presenter is torn down before the framework's own destroy work.
        mPresenter.destroy()
        super.onDestroy()
    }

    /**
     * Inflates one card per channel and appends it to layoutPaymentOptions. Existing children are
     * not removed, so a second call adds more cards after the first set.
     */
    override fun showOtherPaymentOptions(paymentChannels: List<PaymentChannel>) {

        for (channels in paymentChannels) {
            var bgColor: Int? = null
            var textColor: Int? = null
            // parseColor throws on a missing or malformed string. The color then stays null and
            // the layout's default color is kept.
            try {
                bgColor = Color.parseColor(channels.bgColorRGB)
            } catch (e: Exception) {
            }
            try {
                textColor = Color.parseColor(channels.textColorRGB)
            } catch (e: Exception) {
            }


            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


            // Inflated without attaching, so the parent supplies layout params, and the card is
            // added explicitly at the end of the loop.
            val view = inflater.inflate(R.layout.view_payment_button, requireView().layoutPaymentOptions, false)

            // A null title hides the view, but an empty subtitle is hidden as well, because
            // isNullOrEmpty also matches the empty string.
            if (channels.title != null) {
                view.textTitle.text = channels.title
            } else {
                hide(view.textTitle)
            }

            if (!channels.subTitle.isNullOrEmpty()) {
                view.textSubTitle.text = channels.subTitle
            } else {
                hide(view.textSubTitle)
            }

            if (channels.iconUrl != null) {
                Glide.with(view.context).loadCache(channels.iconUrl, view.imageIcon)
            } else {
                hide(view.imageIcon)
            }

            if (bgColor != null) {
                view.card.setCardBackgroundColor(bgColor)
            }

            // One text color applies to both the title and the subtitle.
            if (textColor != null) {
                view.textTitle.setTextColor(textColor)
                view.textSubTitle.setTextColor(textColor)
            }

            // The lambda captures this loop's channel, so each card reports its own channel to the
            // presenter.
            view.layoutClickable.setOnClickListener {
                if (analyticTitle != null) {
                    sendEvent(analyticTitle + "_EPAYMENT", "CLICK", channels.channel)
                }
                mPresenter.takeAction(channels)
            }

            requireView().layoutPaymentOptions.addView(view)

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 1 carries a PaymentResponse under the "RESPONSE" extra. A missing
                // extra is skipped silently.
                1 -> {
                    val response: PaymentResponse? = data?.getParcelableExtra("RESPONSE")
                    if (response != null) mPresenter.handleResponse(response)

                }
                // Request code 2 closes the host activity.
                2 -> {
                    this.activity?.finish()

                }
            }
        }

    }

    override fun launchWeb(url: String) {
        WebActivity.start(this, url, "")
    }

    override fun launchPhoneVerify(paymentGateWayData: PaymentGatewayData, paymentChannel: PaymentChannel) {
        // Uses the same lenient color parsing as the cards, so either theme color may be stored as
        // null.
        var bgColor: Int? = null
        var textColor: Int? = null
        try {
            bgColor = Color.parseColor(paymentChannel.bgColorRGB)
        } catch (e: Exception) {
        }
        try {
            textColor = Color.parseColor(paymentChannel.textColorRGB)
        } catch (e: Exception) {
        }

        // A channel without a command starts nothing and shows the generic error instead.
        // Otherwise the passed-in gateway data object is modified in place before launch.
        if (paymentChannel.command != null) {
            paymentGateWayData.command = paymentChannel.command
            paymentGateWayData.merchantName = paymentChannel.merchantName
            paymentGateWayData.gatewayName = paymentChannel.gatewayName
            paymentGateWayData.mainThemeColor = bgColor
            paymentGateWayData.accentThemeColor = textColor
            paymentGateWayData.icon = paymentChannel.iconUrl

            PaymentGatewayActivity.startPhoneVerify(this, paymentGateWayData)
        } else {
            showError(getString(R.string.error_default_message))
        }

    }

    override fun showLoading() {
        mDialogLoading = activity?.indeterminateProgressDialog(getString(R.string.loading))
    }

    override fun hideLoading() {
        mDialogLoading?.dismiss()
    }

    /**
     * onSuccess runs only when the OK button is pressed. Closing the alert any other way does not
     * call it.
     */
    override fun showPopup(title: String, message: String, onSuccess: () -> Unit) {
        activity?.alert(message, title) {
            positiveButton(android.R.string.ok) {
                onSuccess()
            }
        }?.show()
    }

    override fun launch2C2P(response: PaymentResponse, paymentChannel: PaymentChannel?) {
        PaymentGatewayActivity.start2c2p(this, paymentChannel, response, mDetailImage, analyticTitle)
    }

    override fun showError(message: String) {
        DialogConfirm(requireActivity() , getString(R.string.error_something_went_wrong),
                message , false , getString(R.string.no) , getString(R.string.ok)).start()
    }


    /**
     * Implemented by the host activity to handle the barcode and QR buttons shown when barcode
     * payment is enabled.
     */
    interface OnFragmentInteractionListener {
        fun onBarcodeClicked()

        fun onQRClicked()
    }

    companion object {

        /**
         * These keys are shared by newInstance, which writes them, and onCreate, which reads them.
         */
        const val PAYMENT_CHANNEL = "PAYMENT_CHANNEL"
        const val PAYMENT_GATEWAY_DATA = "PAYMENT_GATEWAY_DATA"
        const val DETAIL_IMAGE = "DETAIL_IMAGE"
        const val IS_SHOW_BARCODE_PAYMENT = "IS_SHOW_BARCODE_PAYMENT"
        const val IS_SHOW_INFO = "IS_SHOW_INFO"
        const val ANALYTIC_TITLE = "ANALYTIC_TITLE"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @return A new instance of fragment EPaymentOptionsFragment.
         */
        fun newInstance(paymentChannels: List<PaymentChannel>?, paymentGatewayData: PaymentGatewayData?, detailImage: ByteArray?, shouldShowBarcodePayment: Boolean, shouldShowInfo: Boolean, analyticTitle: String? = null): EPaymentOptionsFragment {
            val fragment = EPaymentOptionsFragment()
            val args = Bundle()

            // An empty list is not stored, so onCreate sees the channel list as null, the same as
            // for a null argument.
            if (paymentChannels != null && paymentChannels.isNotEmpty()) {
                // Copied into an ArrayList because putParcelableArrayList takes that type.
                val paymentChannelArrayList = ArrayList(paymentChannels)
                args.putParcelableArrayList(PAYMENT_CHANNEL, paymentChannelArrayList)
            }

            args.putParcelable(PAYMENT_GATEWAY_DATA, paymentGatewayData)
            args.putByteArray(DETAIL_IMAGE, detailImage)
            args.putBoolean(IS_SHOW_BARCODE_PAYMENT, shouldShowBarcodePayment)
            args.putBoolean(IS_SHOW_INFO, shouldShowInfo)
            args.putString(ANALYTIC_TITLE , analyticTitle)

            fragment.arguments = args
            return fragment
        }
    }
}
