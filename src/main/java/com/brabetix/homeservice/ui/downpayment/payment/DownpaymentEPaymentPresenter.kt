/*
 * Holds the item given to init, and start shows its payment options on the attached view.
 */
package com.brabetix.homeservice.ui.downpayment.payment

import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class DownpaymentEPaymentPresenter : BasePresenterImpl<DownpaymentEPaymentContract.View>(),
        DownpaymentEPaymentContract.Presenter {

    var mDownPaymentItem: DownpaymentItem? = null

    override fun init(downPaymentItem: DownpaymentItem) {
        mDownPaymentItem = downPaymentItem
    }

    /**
     * Does nothing if init was never called, or if no view is attached when getMView returns null.
     */
    override fun start() {
        if (mDownPaymentItem == null)
            return

        getMView()?.showPaymentOptions(mDownPaymentItem!!)
    }

    override fun destroy() {

    }

}
