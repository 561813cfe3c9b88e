/*
 * Shows the detail of one invoice. onCreate reads the intent extras set by start into mUnitId,
 * mProjectId, mInvoice and mTitle. It then wires the list and buttons and asks the presenter to
 * load the detail, and the presenter answers through the View callbacks. bindData fills the
 * header, item list and total, and writes the fetched amount back into mInvoice, which the next
 * button later hands to PaymentChannelsActivity. Tapping the detail row asks for a PDF, and
 * bindPDF opens the returned URL.
 */
package com.brabetix.homeservice.ui.my_payment.invoice_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.InvoiceDetail
import com.brabetix.homeservice.model.api.my_payment.InvoiceItem
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsActivity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBath

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_my_pay_invoice_detail.*

import org.koin.androidx.scope.currentScope

class InvoiceDetailActivity: BaseV2Activity<InvoiceDetailContract.View, InvoiceDetailContract.Presenter>(),
    InvoiceDetailContract.View {

    lateinit var mInvoice: MyInvoices
    var mTitle: String? = null
    val mAdapter = SectionedRecyclerViewAdapter()

    var mUnitId:String = ""
    var mProjectId:String =""

    companion object {
        /**
         * The keys written here must match the ones read in onCreate, and the invoice travels as a
         * Parcelable extra.
         */
        fun start(activity: Activity, unitId: String, projectId: String, invoice: MyInvoices, title: String) {
            val intent = Intent(activity, InvoiceDetailActivity::class.java).apply {
                putExtra("UNIT_ID", unitId)
                putExtra("INVOICE", invoice)
                putExtra("PROJECT_ID", projectId)
                putExtra("TITLE", title)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_pay_invoice_detail)
        mProjectId = intent?.getStringExtra("PROJECT_ID")?:""
        mUnitId = intent?.getStringExtra("UNIT_ID")?:""
        // The INVOICE extra is required: if it is missing, the cast of null throws, so this
        // activity has to be opened with an invoice, as start does.
        mInvoice = intent?.getParcelableExtra<MyInvoices>("INVOICE") as MyInvoices
        mTitle = intent?.getStringExtra("TITLE")?:""

        setBackToolbar(mTitle ?: mInvoice.invoiceNo)
        this.list.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
        }
        // This row is shown only when bindData reports a PDF, and the invoice number is trimmed
        // before the request, as in fetchData below.
        lay_detail.setOnClickListener {
            mPresenter.getInvoicePDF(mUnitId,mInvoice.invoiceNo.trim(),mInvoice.sourceType)
        }

        buttonNext.setOnClickListener {
            PaymentChannelsActivity.start(
                this,
                mProjectId,
                mUnitId,
                mInvoice.paymentAmount.toCurrencyFormatBath(),
                mInvoice.sourceType,
                mInvoice.invoiceNo,
                mInvoice.status
            )
            // Because this activity closes here, going back from the payment channels screen does
            // not return to this detail.
            finish()
        }
        mPresenter.fetchData(mUnitId,mInvoice.invoiceNo.trim(),mInvoice.sourceType)
    }

    override fun bindData(invoice: InvoiceDetail) {
        // The server's amount is kept, so the next button forwards this value instead of the one
        // from the list invoice.
        mInvoice.paymentAmount = invoice.paymentAmount
        txt_invoice_no.text = invoice.invoiceNo
        txt_total_payment.text = invoice.paymentAmount.toCurrencyFormatBath()
        if(invoice.isHasPdf){
            lay_detail.show()
        }else{
            lay_detail.hide()
        }

        val groupedItem = HashMap<String,List<InvoiceItem>>()
        // Clearing first keeps repeated binds from stacking sections.
        mAdapter.removeAllSections()

        groupedItem[""] = invoice.items
        // The map holds a single key, so this loop runs once and adds exactly one untitled section
        // with all the invoice items.
        for (entry in groupedItem.toSortedMap(compareByDescending { it })) {
            val section = ItemListAdapter("",invoice.items) {
            }
            mAdapter.addSection(section)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun bindPDF(url: String) {
        PdfActivity.start(this,url,"")
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.MY_PAYMENT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setActionBack()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The back key finishes the activity, and the super call still handles the key afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setActionBack()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setActionBack() {
        finish()
    }

    /**
     * Koin resolves the presenter lazily from this activity's scope on first use, which is the
     * fetchData call at the end of onCreate.
     */
    override val mPresenter: InvoiceDetailContract.Presenter by currentScope.inject()
}
