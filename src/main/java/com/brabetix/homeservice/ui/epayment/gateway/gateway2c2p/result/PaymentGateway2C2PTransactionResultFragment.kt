/*
 * Shows the outcome of a 2C2P payment. The fragment reads the transaction id, billing email and
 * analytics title from its arguments, passes the id and email to the injected presenter, starts
 * it, and then observes the presenter's transaction detail data. Loading, success and error states
 * drive a progress dialog and the detail layout. A successful 2C2P result that carries a card
 * token is sent back to the presenter so the card can be saved.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYNumber
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.fragment_payment_gateway_2c2p_transaction_result.*
import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class PaymentGateway2C2PTransactionResultFragment : BaseV2Fragment<PaymentGateway2C2PTransactionResultContract.View, PaymentGateway2C2PTransactionResultContract.Presenter>(),
    PaymentGateway2C2PTransactionResultContract.View {

    companion object {
        const val TRANSACTION_ID = "TRANSACTION_ID"
        const val BILLING_EMAIL = "BILLING_EMAIL"
        const val ANALYTIC_TITLE = "ANALYTIC_TITLE"

        /**
         * Bundles the three values under the companion keys; onCreate reads them back, and a null
         * passed here comes back as null.
         */
        fun newInstance(transactionId: String?, billingEmail: String?, analyticTitle: String?): PaymentGateway2C2PTransactionResultFragment {
            return PaymentGateway2C2PTransactionResultFragment().apply {
                arguments = Bundle().also {
                    it.putString(TRANSACTION_ID, transactionId)
                    it.putString(BILLING_EMAIL, billingEmail)
                    it.putString(ANALYTIC_TITLE, analyticTitle)
                }
            }
        }
    }

    private var mDialogLoading: ProgressDialog? = null
    private var mTransactionId: String? = null
    private var mBillingEmail: String? = null
    private var analyticTitle: String? = null

    /**
     * Resolved lazily from the Koin scope bound to this fragment.
     */
    override val mPresenter: PaymentGateway2C2PTransactionResultContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTransactionId = arguments?.getString(TRANSACTION_ID)
        mBillingEmail = arguments?.getString(BILLING_EMAIL)
        analyticTitle = arguments?.getString(ANALYTIC_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payment_gateway_2c2p_transaction_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the fragment to be hosted in PaymentGatewayActivity; the cast fails in any
        // other host.
        buttonConfirm.setOnClickListener {
            (activity as PaymentGatewayActivity).finish2c2p()
        }
        // Without a transaction id the presenter is never started, so its detail data stays unset
        // and the detail layout is hidden.
        mTransactionId?.let { transactionId ->
            mPresenter.init(transactionId, mBillingEmail)
            mPresenter.start()
        } ?: run {
            layoutDetail.hide()
        }
        // Must run after start(): start fetches and assigns transactionDetail, so observing
        // earlier would find null and attach nothing. The fragment itself is the lifecycle owner
        // here, not its view.
        mPresenter.transactionDetail?.observe(this, Observer { resource ->
            when (resource?.status) {
                // loading
                Resource.State.LOADING -> {
                    // Data already present during loading is shown behind the progress dialog;
                    // with no data only the dialog appears.
                    resource.data?.let { transactionDetail ->
                        bindData(transactionDetail)
                        showLoading()
                    } ?: run {
                        showLoading()
                    }
                }

                // success
                Resource.State.SUCCESS -> {
                    hideLoading()
                    resource.data?.let { transactionDetail ->
                        bindData(transactionDetail)
                        // Only a 2C2P channel result whose external data carries a card token
                        // triggers a card save; other channels or a missing token just display the
                        // detail.
                        if (transactionDetail.channel == Transaction2C2PDetail.GATEWAY_2C2P) {
                            transactionDetail.externalData?.let { externalData ->
                                if (externalData.cardToken != null) {
                                    mPresenter.saveCard(
                                        pan = externalData.pan,
                                        cardToken = externalData.cardToken!!,
                                        method = transactionDetail.method
                                    )
                                }
                            }
                        }
                    }
                }

                // error
                Resource.State.ERROR -> {
                    hideLoading()
                    // Falls back to a fixed text when the resource carries no message.
                    val message = resource.message ?: "Error"
                    showError(message)
                }

                else -> {
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Builds the screen name from the title; for example, a title of PAY gives
        // PAY_EPAYMENT_2C2P_COMPLETE. No screen view is sent when the title is null.
        analyticTitle?.let { sendScreenView("${it}_EPAYMENT_2C2P_COMPLETE")
        }
    }

    override fun showLoading() {
        // Each call dismisses any previous dialog before creating a new one and storing its
        // reference.
        mDialogLoading?.dismiss()
        mDialogLoading = activity?.indeterminateProgressDialog(getString(R.string.loading))
    }

    /**
     * Dismisses the dialog but keeps the reference; the next showLoading dismisses it again before
     * replacing it.
     */
    override fun hideLoading() {
        mDialogLoading?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(transactionDetail: Transaction2C2PDetail) {
        // Showing the layout here undoes the hide applied when no transaction id was given.
        layoutDetail.show()

        textAmount.text = transactionDetail.total?.toCurrencyFormat()
        textTransactionId.text = getString(R.string.transaction_id) + ": ${transactionDetail.transactionId}"
        textPaymentMethod.text = getString(R.string.payment_method) + ": ${transactionDetail.method}"
        // The date line is set only when a payment time exists; otherwise the text keeps whatever
        // it held before.
        transactionDetail._paymentAt?.let { transactionDate ->
            textTransactionDate.text = getString(R.string.date) + ": ${transactionDate.reportDMYNumber()} - ${transactionDate.reportTime()}"
        }
    }

    override fun showError(message: String) {
    }

    /**
     * Resolves the resource id to text and delegates to the String overload.
     */
    override fun showError(messageRes: Int) {
        showError(getString(messageRes))
    }
}
