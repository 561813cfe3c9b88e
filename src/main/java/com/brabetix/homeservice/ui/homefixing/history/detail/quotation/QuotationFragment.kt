/*
 * Shows a job's quotation from the parcel passed in its arguments and hands the document request
 * to QuotationPresenter. The figures and payment buttons are filled once in onViewCreated from
 * that parcel. Only the quotation-document button goes through the presenter, which answers with
 * bindData or showError.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.quotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat

import kotlinx.android.synthetic.main.fragment_homefixing_quotation.*

import org.koin.androidx.scope.currentScope

/**
 * The quotation of a job waiting for payment: the work, its costs and total, the quotation
 * document, and the payment codes (barcode or QR) when the quotation has one. Paying happens
 * outside the app; the job shows paid only when the server's status says so.
 */
class QuotationFragment : BaseV2Fragment<QuotationContract.View, QuotationContract.Presenter>(), QuotationContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val TASK_ID = "TASK_ID"
        const val QUOTATION = "QUOTATION"

        /**
         * fixingId is stored under TASK_ID and is read back as the task id.
         */
        fun newInstance(unitId: String, fixingId: String, quotation: QuotationResponse): QuotationFragment {
            return QuotationFragment().apply {
                arguments = Bundle().apply {
                    putString(UNIT_ID, unitId)
                    putString(TASK_ID, fixingId)
                    putParcelable(QUOTATION, quotation)
                }
            }
        }
    }

    /**
     * Resolved lazily from the fragment's Koin scope.
     */
    override val mPresenter: QuotationContract.Presenter by currentScope.inject()

    private var mUnitId = ""
    private var mTaskId = ""
    private var mQuotation: QuotationResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave empty ids and a null quotation rather than failing.
        mUnitId = arguments?.getString(UNIT_ID) ?: ""
        mTaskId = arguments?.getString(TASK_ID) ?: ""
        mQuotation = arguments?.getParcelable(QUOTATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homefixing_quotation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no quotation, none of the texts or pay buttons are set up, while the document
        // button still works.
        mQuotation?.let { q ->
            textCategory.text = q.workCategoryDescription
            textDetail.text = q.workDetailDescription
            textMaintenanceCost.text = q.maintenanceCost.toCurrencyFormat()
            textCharge.text = q.chargeValue.toCurrencyFormat()
            textVat.text = q.vatValue.toCurrencyFormat()
            textTotal.text = q.totalPrice.toCurrencyFormat()
            // The payment codes are offered only for a quotation that carries one.
            if (q.barcode.isEmpty()) {
                buttonBarcode.hide()
                buttonQR.hide()
            }
            // The listeners are attached even when the buttons were hidden; each logs an analytics
            // event, then opens its payment screen with the whole quotation.
            buttonBarcode.setOnClickListener {
                sendEvent(Feature.HOME_FIXING, "CLICK", "PAY_BARCODE")
                HomefixPaymentBarcodeActivity.start(requireActivity(), q)
            }
            buttonQR.setOnClickListener {
                sendEvent(Feature.HOME_FIXING, "CLICK", "PAY_QR")
                HomefixPaymentQRActivity.start(requireActivity(), q)
            }
        }
        buttonQuotation.setOnClickListener {
            // Each tap asks again for the document URL, using the ids from the arguments.
            mPresenter.getQuotation(mUnitId, mTaskId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first display.
        sendScreenView(Feature.HOME_FIXING + "_QUOTATION")
    }

    /**
     * Opens the quotation document.
     */
    override fun bindData(url: String) {
        // Runs once per successful request, so every tap that succeeds opens a new PDF screen
        // titled with payment_details.
        PdfActivity.start(requireActivity(), url, getString(R.string.payment_details))
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        // activity?. drops the alert if the fragment is no longer attached when the answer
        // arrives.
        activity?.alertError(message)
    }
}
