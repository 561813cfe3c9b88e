/*
 * Defines the contract for the transfer payment screen. The view receives a QR string through
 * bindData and toggles a loading indicator. The presenter exposes LiveData for the payment-gateway
 * QR and for credit info, stores the unit id, user id and amount through init, and declares fetch.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TransferContract {

    interface View: BaseView {
        fun bindData(qrCode: String?)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {
        var paymentGateWayQR: MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>?
        var creditInfoLiveData: MutableLiveData<Resource<TrendyWashCredit>>?
        fun init(unitId: String?, userId: String?, amount: Int)
        fun fetch()
    }
}
