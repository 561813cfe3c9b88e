/*
 * Defines the presenter and view pair for the 2C2P transaction result screen: the presenter takes
 * a transaction id and billing email, exposes the transaction detail as observable data and saves
 * a returned card token, while the view shows loading, data and errors.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PaymentGateway2C2PTransactionResultContract {

    interface Presenter : BasePresenter<View> {

        var transactionDetail: MutableLiveData<Resource<Transaction2C2PDetail>>?

        fun init(transactionId: String?, billingEmail: String?)

        fun saveCard(pan: String?, cardToken: String, method: String?)
    }

    interface View : BaseView {

        fun showLoading()

        fun hideLoading()

        fun bindData(transactionDetail: Transaction2C2PDetail)

        fun showError(messageRes: Int)
    }
}
