/*
 * Declares both sides of the payment channel screen. The presenter loads channels and submits the
 * chosen channel's command. The view renders the channels, shows progress and opens the QR or
 * browser result.
 */
package com.brabetix.homeservice.ui.my_payment.channels

import com.brabetix.homeservice.model.api.my_payment.Payment
import com.brabetix.homeservice.model.api.my_payment.PaymentCommand
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PaymentChannelsContract {
  interface Presenter : BasePresenter<View> {
    fun fetchData(project_id: String, type: String)

    fun doPaymentCommand(
        unitId: String,
        invoice: String,
        command: PaymentCommand,
        type: String
    )
  }

  interface View : BaseView {
    fun bindData(list: Payment)
    fun bindQR(data: String)
    fun bindExternalBrowser(data: String)
    fun showLoading()
    fun hideLoading()
    /**
     * This matches Activity.getString, so an activity implementing View fulfils it without extra
     * code.
     */
    fun getString(stringRes: Int): String
  }
}
