/*
 * Keeps the unit, user and amount given by init. On start it asks the repository for the account's
 * credit and for a payment QR code for that amount. Each request returns a LiveData, which the
 * fragment observes once start has run.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGatewayRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl

/**
 * Asks TrendyWash for a PromptPay QR code topping up the given amount, and reads the account so
 * the saved image can name it.
 */
class TransferPresenter(val repository: TrendyWashRepository): BasePresenterImpl<TransferContract.View>(), TransferContract.Presenter {

    /**
     * Null until fetch runs with both ids. Each fetch replaces both with fresh LiveData, so
     * observers of the earlier ones receive no later results.
     */
    override var paymentGateWayQR: MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>? = null
    override var creditInfoLiveData: MutableLiveData<Resource<TrendyWashCredit>>? = null

    private var mUnitId: String? = null
    private var mUserId: String? = null
    private var mAmount: Int = 0

    override fun init(unitId: String?, userId: String?, amount: Int) {
        mUnitId = unitId
        mUserId = userId
        mAmount = amount
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        val unitId = mUnitId
        val userId = mUserId
        // If either id is missing, nothing is requested and both LiveData stay null.
        if (null != unitId && null != userId) {
            creditInfoLiveData = repository.getTrendyWashCredit(unitId, userId)
            paymentGateWayQR = repository.checkoutTrendyWashPaymentQR(unitId, userId, TrendyWashPaymentGatewayRequest(amount = mAmount))
        }
    }

    override fun destroy() {
        // clear disposes the held subscriptions but leaves the container usable for later ones.
        mCompositeDisposable.clear()
    }
}
