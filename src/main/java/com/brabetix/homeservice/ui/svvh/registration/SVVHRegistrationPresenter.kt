/*
 * Collects the SVVH registration form values that the view passes in through the setters, and
 * fills the view from an optional customer given to init. On submit it checks the required fields,
 * posts a SVVHRegisterCustomer for the unit to the auth repository, and sends the view to the
 * returned redirect URL. init must run before start and submit, because it sets the unit id and
 * the customer they use.
 */
package com.brabetix.homeservice.ui.svvh.registration

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import java.util.Calendar
import org.joda.time.DateTime

class SVVHRegistrationPresenter : BasePresenterImpl<SVVHRegistrationContract.View>(), SVVHRegistrationContract.Presenter {

    /**
     * Copied from the Hut in init. Submit sends an empty string in its place if init never ran.
     */
    private var mUnitId: String? = null
    /**
     * Optional customer. start binds it to the view, and submit takes the citizen or passport id
     * from it.
     */
    private var mCustomer: SVVHRegisterCustomer? = null
    private var mIDCard: String? = null
    private var mFirstName: String? = null
    private var mLastName: String? = null
    private var mTel: String? = null
    /**
     * Holds the ISO 8601 text made by setBirthDate, not the raw Calendar.
     */
    private var mBirthDate: String? = null
    private var mGender: String? = null

    override fun init(home: Hut, customer: SVVHRegisterCustomer?) {
        mUnitId = home.unitId
        mCustomer = customer
    }

    override fun start() {
        if(mCustomer != null){
            mView?.bindData(mCustomer!!)
        }
    }

    override fun setFirstName(firstName: String) {
        mFirstName = firstName
    }

    override fun setLastName(lastName: String) {
        mLastName = lastName
    }

    override fun setIDCard(idCard: String) {
        mIDCard = idCard
    }

    override fun setTel(tel: String) {
        mTel = tel
    }

    override fun setBirthDate(calendar: Calendar) {
        // Joda's DateTime.toString gives ISO 8601 text with the default time zone offset.
        mBirthDate = DateTime(calendar.time).toString()
    }

    override fun setGender(gender: String) {
        mGender = gender
    }

    /**
     * Nothing is sent if any required field is empty. If the repository provider hands back null,
     * nothing happens and no loading is shown.
     */
    override fun submit() {
        if (!validate()) return
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            if (repository != null) {
                mView?.showLoading()
                // The id sent comes from the customer given to init, so it is null when there was
                // none.
                val customer = SVVHRegisterCustomer(mFirstName, mLastName, mCustomer?.citizenOrPassportId, mBirthDate, mTel, mGender)
                repository.submitSVVH(mUnitId ?: "", customer)
                        .observe()
                        .subscribe({ response ->
                            mView?.hideLoading()
                            // A null redirect URL is passed on as an empty string.
                            mView?.redirectUrl(response.redirectUrl ?: "")
                        },{
                            mView?.showError(it.showHttpError())
                            mView?.hideLoading()
                        })
            }
        }
    }

    /**
     * Checks every field without stopping at the first failure, so the view marks all empty fields
     * at once. With first name and tel empty, two errors show and it returns false. The ID card is
     * not checked.
     */
    private fun validate(): Boolean {
        var valid = true
        if (mFirstName.isNullOrEmpty()){
            mView?.showFirstNameError()
            valid = false
        }
        if (mLastName.isNullOrEmpty()){
            mView?.showLastNameError()
            valid = false
        }
        if (mTel.isNullOrEmpty()){
            mView?.showTelError()
            valid = false
        }
        if (mBirthDate.isNullOrEmpty()){
            mView?.showBirthDateError()
            valid = false
        }
        if (mGender.isNullOrEmpty()){
            mView?.showGenderError()
            valid = false
        }
        return valid
    }

    override fun destroy() {

    }

}
