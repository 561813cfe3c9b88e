/*
 * Holds the unit id for a TrendyWash login screen and turns the screen's requests into repository
 * calls. The unit id is set through init and used both for the Facebook login link and for the
 * login request. login wraps the phone number and password in a TrendyWashLogin body and returns
 * the repository's LiveData unchanged, so the view observes it directly. destroy clears the
 * disposables held by the base class.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.login

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashLogin
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class TrendyWashLoginPresenter(val repository: TrendyWashRepository) : BasePresenterImpl<TrendyWashLoginContract.View>(),
    TrendyWashLoginContract.Presenter {

    /**
     * If init has not been called, this stays null, and both repository calls receive an empty
     * string instead.
     */
    private var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    /**
     * There is nothing to set up here; all work starts on user action.
     */
    override fun start() {
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun getFacebookLoginLink(): String {
        return repository.getFacebookLoginTrendyWashLink(mUnitId ?: "")
    }

    override fun login(mobileNo: String, password: String): MutableLiveData<Resource<TrendyWashRegisterCustomer>> {
        val loginBody = TrendyWashLogin(mobileNo, password)

        // The presenter does not observe this LiveData. Status handling is left to the caller.
        return repository.loginTrendyWash(mUnitId ?: "", loginBody)
    }
}
