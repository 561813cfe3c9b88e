/*
 * Collects credit-card fields for a top-up, one setter at a time, and calls validate after each
 * setter to enable or disable the view's continue button. init stores the unit id, user id and
 * amount. start validates and then fetches credit info into creditInfo. purchase passes the card
 * number through removeSpace and needs at least 16 characters plus both ids before it hands all
 * fields to the repository's checkout. It returns that LiveData, or null when the checks fail.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.removeSpace

class CreditCardPresenter(val repository: TrendyWashRepository): BasePresenterImpl<CreditCardContract.View>(), CreditCardContract.Presenter {

    /**
     * Stays null until fetch runs with both ids set, so observers must handle a null value.
     */
    override var creditInfo: MutableLiveData<Resource<TrendyWashCredit>>? = null

    private var mCardName: String? = null
    private var mCardNumber: String? = null
    private var mExpiryMonth: Int? = null
    private var mExpiryYear: Int? = null
    private var mCCV: String? = null
    var mUnitId: String? = null
    var mUserId: String? = null
    var mAmount: Int = 0

    /**
     * Must run before start and purchase: without both ids, fetch does nothing and purchase
     * returns null.
     */
    override fun init(unitId: String?, userId: String?, amount: Int){
        mUnitId = unitId
        mUserId = userId
        mAmount = amount
    }

    override fun start() {
        validate()
        fetch()
    }

    /**
     * If either id is null, creditInfo is left unchanged and nothing is requested or reported.
     */
    override fun fetch() {
        val unitId = mUnitId
        val userId = mUserId
        if(null != unitId && null != userId){
            creditInfo = repository.getTrendyWashCredit(unitId, userId)
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun setCardName(name: String) {
        mCardName = name
        validate()
    }

    override fun setCardNumber(number: String) {
        mCardNumber = number
        validate()
    }

    override fun setCCV(ccv: String) {
        mCCV = ccv
        validate()
    }

    override fun setExpiryMonth(month: Int) {
        mExpiryMonth = month
        validate()
    }

    override fun setExpiryYear(year: Int) {
        mExpiryYear = year
        validate()
    }

    /**
     * Checks presence only, so an empty string counts as set. The button is enabled once all five
     * setters have been called at least once.
     */
    override fun validate(){
        if(null != mCardName && null != mCardNumber && null != mCCV && null != mExpiryMonth && null != mExpiryYear){
            mView?.enableContinueButton()
        } else {
            mView?.disableContinueButton()
        }
    }

    /**
     * The length check uses the result of removeSpace, so it passes when that result has at least
     * 16 characters. A shorter or unset number shows the card error and returns null. A valid
     * number with a missing id returns null without showing any error.
     */
    override fun purchase(): MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>? {
        val number = mCardNumber?.removeSpace()
        if(number != null && number.length >= 16){
            val unitId = mUnitId
            val userId = mUserId
            if(null != unitId && null != userId){
                // The fallbacks "" and 0 stand in for name, expiry or CCV fields that were never
                // set.
                return repository.checkoutTrendyWashCreditCard(mAmount, unitId, userId, number, mCardName?:"", mExpiryMonth?:0, mExpiryYear?:0, mCCV?:"")
            }
        }
        else {
            mView?.showCreditCardError()
            return null
        }
        return null
    }

}
