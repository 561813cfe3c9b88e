/*
 * Lets the user pick a payment channel for one invoice and submit it. The start helper packs the
 * project, unit, total, type, invoice number and invoice status into intent extras. onCreate reads
 * them back and asks the presenter for the channels of that project and payment type. bindData
 * turns the returned groups into sorted sections of a list, and tapping a channel marks it
 * selected and unlocks the Next button. Next shows a confirmation dialog, then hands the chosen
 * channel's command to the presenter. The outcome arrives through bindQR or bindExternalBrowser,
 * and both close this screen.
 */
package com.brabetix.homeservice.ui.my_payment.channels

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.Channels
import com.brabetix.homeservice.model.api.my_payment.Payment
import com.brabetix.homeservice.model.api.my_payment.PaymentCommand
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.my_payment.channels.qr.MyPaymentQRActivity
import com.brabetix.homeservice.util.alertAppTheam
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import org.koin.androidx.scope.currentScope

class PaymentChannelsActivity :
    BaseV2Activity<PaymentChannelsContract.View, PaymentChannelsContract.Presenter>(),
    PaymentChannelsContract.View {

  /**
   * The presenter is resolved from the Koin scope tied to this activity, so its lifetime follows
   * the activity's.
   */
  override val mPresenter: PaymentChannelsContract.Presenter by currentScope.inject()

  companion object {

    // The extra keys written here must match the ones read back in onCreate.
    fun start(
        activity: Activity,
        project_id: String,
        unitId: String,
        totalPayment: String,
        paymentType: String,
        invoice: String,
        invoice_status: String
    ) {
      val intent = Intent(activity, PaymentChannelsActivity::class.java)
      intent.putExtra("PROJECT_ID", project_id)
      intent.putExtra("UNIT_ID", unitId)
      intent.putExtra("TOTAL", totalPayment)
      intent.putExtra("TYPE", paymentType)
      intent.putExtra("INVOICE_NO", invoice)
      intent.putExtra("INVOICE_STATUS", invoice_status)
      activity.startActivity(intent)
    }
  }

  val mAdapter = SectionedRecyclerViewAdapter()
  var mProjectId = ""
  var mUnitId = ""
  var mTotalPayment = ""
  var mPaymentType: String = ""
  var page = 1
  var mInvoice_no: String = ""
  var mInvoice_status: String = ""
  /**
   * This is set only inside the channel tap callback in bindData. Next stays disabled until then,
   * so the click handler can read it without hitting an uninitialized lateinit.
   */
  lateinit var mSelectedChannel: Channels

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_my_pay_invoice_detail)
    setBackToolbar(getString(R.string.payment_method))

    // A missing extra yields null, and toString() turns it into the text "null" rather than an
    // empty string.
    mProjectId = intent.getStringExtra("PROJECT_ID").toString()
    mUnitId = intent.getStringExtra("UNIT_ID").toString()
    mTotalPayment = intent.getStringExtra("TOTAL").toString()
    mPaymentType = intent.getStringExtra("TYPE").toString()
    mInvoice_no = intent.getStringExtra("INVOICE_NO").toString()
    mInvoice_status = intent.getStringExtra("INVOICE_STATUS").toString()

    val llTabLayout = findViewById<LinearLayout>(R.id.llTabLayout)
    llTabLayout.hide()

    val txtTotalPay = findViewById<TextView>(R.id.txt_total_payment)
    txtTotalPay.text = mTotalPayment

    val list = findViewById<RecyclerView>(R.id.list)
    list.setHasFixedSize(true)
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = mAdapter

    // Next starts dimmed and disabled, and the tap handler in bindData is the only place that
    // enables it.
    findViewById<AppCompatButton>(R.id.buttonNext).alpha = 0.3f
    findViewById<AppCompatButton>(R.id.buttonNext).isEnabled = false
    findViewById<AppCompatButton>(R.id.buttonNext)
        .setOnClickListener {
          // Invoices in the verify status get a different dialog message and different button
          // labels, but both branches send the same command.
          if (mInvoice_status == Feature.MY_PAYMENT_VERIFY) {
            alertAppTheam(
                getString(R.string.payment_verify),
                getString(R.string.confirm_payment),
                getString(R.string.no),
                getString(R.string.yes)) {
                  val command = PaymentCommand(mSelectedChannel.command)
                  mPresenter.doPaymentCommand(mUnitId, mInvoice_no, command, mPaymentType)
                }
          } else {
            alertAppTheam(
                getString(R.string.payment_wait_15_minutes),
                getString(R.string.confirm_payment),
                getString(R.string.cancel),
                getString(R.string.confirm)) {
                  val command = PaymentCommand(mSelectedChannel.command)
                  mPresenter.doPaymentCommand(mUnitId, mInvoice_no, command, mPaymentType)
                }
          }
        }
    mPresenter.fetchData(mProjectId, mPaymentType)
  }

  override fun bindData(list: Payment) {
    // With an empty channel list the adapter is left as it was and the progress bar is not hidden.
    if (list.paymentChannels.size > 0){
      val sectionList = hashMapOf<String, List<Channels>>()

      mAdapter.removeAllSections()

      // Keys join orderNo and title, so two groups with the same order and title collapse into
      // one, and the later group wins.
      list.paymentChannels.forEach { c ->
        sectionList[c.orderNo.toString() + c.title] = c.channels
      }
      // Keys sort as strings, so "10Cash" comes before "2Bank". The combined key is also what each
      // section receives as its title.
      sectionList.toSortedMap(compareBy { it }).forEach {
        val title = it.key
        val channels = it.value.sortedBy { it.orderNo }

        mAdapter.addSection(
            PaymentChannelstAdapter(title, channels) { c ->
              // Select only the tapped channel across all sections
              list.paymentChannels.forEach {
                it.channels.forEach { channel ->
                  if (channel.channel == c.channel) {
                    channel.select = true
                    mSelectedChannel = channel
                    findViewById<AppCompatButton>(R.id.buttonNext).alpha = 1.0f
                    findViewById<AppCompatButton>(R.id.buttonNext).isEnabled = true
                  } else {
                    channel.select = false
                  }
                }
              }
              // This refreshes all sections so that rows selected earlier redraw as unselected.
              mAdapter.notifyDataSetChanged()
            })

        mAdapter.notifyDataSetChanged()
      }
      hideLoading()
    }
  }

  override fun bindQR(data: String){
    // finish removes this screen, so pressing back from the QR screen skips the channel list.
    MyPaymentQRActivity.start(this, data)
    finish()
  }

  override fun bindExternalBrowser(uri: String){
    try {
      val browserIntent = Intent(Intent.ACTION_VIEW)
      browserIntent.data = Uri.parse(uri)
      // finish runs only if some app accepts the intent. With no browser the exception is caught
      // and the user stays on this screen.
      startActivity(browserIntent)
      finish()
    }catch (e: ActivityNotFoundException) {

    }
  }

  override fun showLoading() {
    findViewById<View>(R.id.progressBar).show()
  }

  override fun hideLoading() {
    findViewById<View>(R.id.progressBar).hide()
  }

  override fun showError(message: String) {
    alertError(message)
  }

  override fun onResume() {
    super.onResume()
    sendScreenView(Feature.MY_PAYMENT)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) setActionBack()
    return super.onOptionsItemSelected(item)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // The back key closes the activity here and still passes the event on to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) setActionBack()
    return super.onKeyDown(keyCode, event)
  }

  private fun setActionBack() {
    finish()
  }
}
