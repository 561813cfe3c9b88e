/*
 * Collects the fields of a registration form one setter at a time, checks them, and builds the
 * registration request from them. `init` must supply the unit id before `submit`, which asserts
 * that the id is non-null. `start` calls `fetch`, which asks the auth repository for the current
 * profile and hands it to the view to bind. `validate` reports errors to the view, and `submit`
 * returns the repository's LiveData for the caller to observe.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.registration

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe

class TrendyWashRegisterPresenter (val repository: TrendyWashRepository) : BasePresenterImpl<TrendyWashRegisterContract.View>(), TrendyWashRegisterContract.Presenter {


    /**
     * Form state stays null until its setter runs, and submit reads these fields as they stand.
     */
    private var mFirstName: String? = null
    private var mLastName: String? = null
    private var mEmail: String? = null
    private var mTel: String? = null
    private var mPassword: String? = null
    private var mPasswordConfirm: String? = null
    private var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
            apiRepository?.let {
                it.getMe().observe().subscribe({ profile ->
                    mView?.bindData(profile)
                }, {

                })
            }
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun setFirstName(firstName: String) {
        mFirstName = firstName
    }

    override fun setLastName(lastName: String) {
        mLastName = lastName
    }

    override fun setEmail(email: String) {
        mEmail = email
    }

    override fun setTel(tel: String) {
        mTel = tel
    }

    override fun setPassword(password: String) {
        mPassword = password
    }

    override fun setPasswordConfirm(passwordConfirm: String) {
        mPasswordConfirm = passwordConfirm
    }

    /**
     * Only the email is checked, and an empty email counts as present, so it fails the pattern
     * check rather than the fill-out check. The password must match its confirmation. Names and
     * tel are not checked here.
     */
    override fun validate(): Boolean {
        // Errors accumulate instead of returning early, so one call can flag both the email and
        // the password confirmation.
        var isError = false

        if (mEmail == null) {
            mView?.showEmailError(R.string.please_fill_out_this_field)
            isError = true
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEmail!!).matches()) {
            mView?.showEmailError(R.string.please_enter_a_valid_email)
            isError = true
        }

        // Kotlin's != compares by value, so two fields that were never set (both null) count as
        // matching.
        if (mPassword != mPasswordConfirm) {
            mView?.showPasswordConfirmError(R.string.please_match_your_confirmation_password)
            isError = true
        }

        return !isError
    }

    override fun submit(): MutableLiveData<Resource<TrendyWashRegisterCustomer>> {
        // The names are joined with a space through string templates, so "Ann" and "Lee" give "Ann
        // Lee".
        val body = TrendyWashRegisterCustomer(null, "$mFirstName $mLastName", mEmail, mTel, mPassword, 1, null)

        // Throws if init was never called, since the unit id is asserted non-null.
        return repository.registerTrendyWashAccount(mUnitId!!, body)
    }
}
