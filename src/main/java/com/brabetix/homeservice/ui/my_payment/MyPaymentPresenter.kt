/*
 * Presenter for the payment screen. It holds a MyPaymentRepository and joins the base presenter
 * lifecycle through start, destroy and fetchData.
 */
package com.brabetix.homeservice.ui.my_payment

import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MyPaymentPresenter(
    val repository: MyPaymentRepository
): BasePresenterImpl<MyPaymentContract.View>(), MyPaymentContract.Presenter {

    override fun destroy() {
    }

    override fun start() {
    }

    override fun fetchData(unitId: String) {
    }


}
