/*
 * Shows one invoice's details and hosts the e-payment options for it. start() packs a Hut and an
 * Invoice into the intent. onCreate reads them back, gives the invoice to the presenter through
 * init(), and calls the presenter's start() only after the first layout pass; start() in turn
 * calls bindData(). bindData() fills the header views and the item list and installs an
 * EPaymentOptionsFragment, whose barcode and QR callbacks open the matching payment activity for
 * the same home and invoice.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.downpayment.InvoiceItemAdapter
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsFragment
import com.brabetix.homeservice.ui.myaccount_v2.invoice.payment.MyAccountInvoiceEPaymentBarcodeActivity
import com.brabetix.homeservice.ui.myaccount_v2.invoice.payment.MyAccountInvoiceEPaymentQRActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.capture
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.toByteArray
import com.brabetix.homeservice.util.toCurrencyFormat
import org.koin.androidx.scope.currentScope

class MyAccountInvoiceDetailActivity: BaseV2Activity<MyAccountInvoiceDetailContract.View, MyAccountInvoiceDetailContract.Presenter>(), MyAccountInvoiceDetailContract.View, EPaymentOptionsFragment.OnFragmentInteractionListener {

    companion object {
        val HOME = "HOME"
        val INVOICE = "INVOICE"

        /**
         * Both values travel as intent extras under HOME and INVOICE and are read back with
         * getParcelableExtra in onCreate, so they must be Parcelable.
         */
        fun start(activity: Activity, home: Hut, invoice: Invoice) {
            val intent = Intent(activity, MyAccountInvoiceDetailActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(INVOICE, invoice)
            activity.startActivity(intent)
        }
    }

    override val mPresenter: MyAccountInvoiceDetailContract.Presenter by currentScope.inject()

    /**
     * Attached to listInvoiceItem in onCreate and filled only in bindData.
     */
    val mAdapter = InvoiceItemAdapter()

    private var mDialogLoading: ProgressDialog? = null
    private var mInvoice: Invoice? = null
    private var mHome: Hut? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account_invoice)
        findViewById<RecyclerView>(R.id.listInvoiceItem).run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = mAdapter
        }
        // Either extra can be null when the activity is opened without start(). With no invoice,
        // the title is empty, init() is skipped and the presenter binds nothing.
        mInvoice = intent.getParcelableExtra(INVOICE)
        mHome = intent.getParcelableExtra(HOME)

        setBackToolbar(mInvoice?._createdAt?.reportDMYFull() ?: "")

        if (mInvoice != null) {
            mPresenter.init(mInvoice!!)
        }
        // Start the presenter only after the first layout pass, once the detail views are measured
        findViewById<RelativeLayout>(R.id.root).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before start() so the presenter starts only once; global layout
                // callbacks fire on every later layout pass too, including those caused by
                // bindData filling the views.
                findViewById<RelativeLayout>(R.id.root).viewTreeObserver.removeOnGlobalLayoutListener(this)
                mPresenter.start()
            }
        })
    }

    override fun bindData(invoice: Invoice) {
        findViewById<TextView>(R.id.textTitle).text = "${getString(R.string.invoice_number)} ${invoice.objectId}"
        findViewById<TextView>(R.id.textDueDate).text = invoice._dueAt?.reportDMYFull()
        findViewById<TextView>(R.id.textAmount).text = "${invoice.grandTotal.toCurrencyFormat()} ${getString(R.string.baht)}"
        // A null or empty item list leaves the adapter unchanged.
        if (invoice.items != null && invoice.items!!.isNotEmpty()) {
            mAdapter.setData(invoice.items!!)
        }

        // The fragment gets the channels, a PaymentGatewayData titled like textTitle, the result
        // of capture() on the just-filled layoutDetail as bytes (null if capture returns null),
        // and whether the invoice has a payment barcode.
        replaceFragment(EPaymentOptionsFragment.newInstance(invoice.paymentChannels, PaymentGatewayData(paymentTitle = "${getString(R.string.invoice_number)} ${invoice.objectId}", refCode1 = invoice.reference1, refCode2 = invoice.reference2, amount = invoice.amount),
                findViewById<LinearLayout>(R.id.layoutDetail).capture()?.toByteArray(), invoice.paymentBarcode != null, shouldShowInfo = true, analyticTitle = "MY_ACCOUNT_INVOICE"), false)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_ACCOUNT_INVOICE_EPAYMENT")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts as back; the superclass result is still returned for every
            // item.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showError(message: String) {
        alertError(message)
    }

    /**
     * Called by EPaymentOptionsFragment. If the home or invoice extra was missing, only the
     * analytics event is sent and nothing opens.
     */
    override fun onBarcodeClicked() {
        sendEvent("MY_ACCOUNT_INVOICE_EPAYMENT", "CLICK", "BARCODE")
        if (mHome != null && mInvoice != null) {
            MyAccountInvoiceEPaymentBarcodeActivity.start(this, mHome!!, mInvoice!!)
        }
    }

    override fun onQRClicked() {
        sendEvent("MY_ACCOUNT_INVOICE_EPAYMENT", "CLICK", "QR")
        if (mHome != null && mInvoice != null) {
            MyAccountInvoiceEPaymentQRActivity.start(this, mHome!!, mInvoice!!)
        }
    }
}
