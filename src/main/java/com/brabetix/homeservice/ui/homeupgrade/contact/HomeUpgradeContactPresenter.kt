/*
 * Drives a contact form that sends a home upgrade order for one unit. init stores the order lines
 * and unit id, start prefills the form from the signed-in user's profile, and submit validates the
 * fields before posting the customer details with the stored orders. Every request joins the
 * shared composite disposable, which destroy clears. init has to run before submit, since both
 * lateinit fields are read there and an unset one throws.
 */
package com.brabetix.homeservice.ui.homeupgrade.contact

import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeCustomer
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeOrderRequest
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRequest
import com.brabetix.homeservice.model.api.homeupgrade.Message
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import retrofit2.HttpException

class HomeUpgradeContactPresenter: BasePresenterImpl<HomeUpgradeContactContract.View>(), HomeUpgradeContactContract.Presenter {

    /**
     * Set only by init and sent unchanged as the order part of every submit request.
     */
    private lateinit var orderRequest: List<HomeUpgradeOrderRequest>
    private lateinit var unitId: String

    override fun init(orderRequest: List<HomeUpgradeOrderRequest>, unitId: String) {
        this.orderRequest = orderRequest
        this.unitId = unitId
    }

    override fun start() {
        ApiRepositoryProvider.provideApiAuthRepository { it ->
            it?.let { apiAuthRepository ->
                mCompositeDisposable.add(apiAuthRepository.getMe().observe().subscribe({
                    mView?.let {  v ->
                        val name = it.displayname ?: "${it.firstname} ${it.lastname}"
                        v.bindData(name, it.email ?: "", it.phoneNumber ?: "")
                    }
                }, {}))
            }

        }
    }

    override fun destroy() {
        // clear, unlike dispose, lets the same composite take subscriptions from a later start or
        // submit.
        mCompositeDisposable.clear()
    }

    override fun submit(name: String, email: String, phone: String) {
        // On failure validate has already shown the field errors, so nothing is sent and no
        // progress is shown.
        if (validate(name, email, phone)) {
            ApiRepositoryProvider.provideApiAuthRepository { it ->
                it?.let {

                    mView?.showSubmitting()

                    mCompositeDisposable.add(it.submitHomeUpgrade(unitId,
                            HomeUpgradeRequest(HomeUpgradeCustomer(name, email, phone), orderRequest)).observe().subscribe( {
                        mView?.showSubmitted()

                    }, { error ->
                        if (error is HttpException) {
                            // Reads the raw error body, which the server may send as JSON with a
                            // message field.
                            val msg = error.response()?.errorBody()?.string()
                            try {
                                // Gson returns null for a missing or empty body
                                val message: Message? = Gson().fromJson<Message>(msg, Message::class.java)
                                // A body that parses but has no message falls back to the generic
                                // HTTP error text.
                                mView?.showError(message?.message ?: error.showHttpError())
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                mView?.showError(error.showHttpError())
                            }
                        } else {
                            mView?.showError(error.localizedMessage ?: error.toString())
                        }


                    }))

                }
            }
        }
    }

    private fun validate(name: String, email: String, phone: String): Boolean {
        // Every check runs without returning early so all field errors show at once.
        var isValid = true
        if (name.isBlank()) {
            mView?.nameError(mView?.getStringFromRes(R.string.please_fill_out_this_field)?:"")
            isValid = false
        }
        if (email.isBlank()) {
            mView?.emailError(mView?.getStringFromRes(R.string.please_fill_out_this_field)?:"")
            isValid = false
        }
        if (phone.isBlank()) {
            mView?.phoneError(mView?.getStringFromRes(R.string.please_fill_out_this_field)?:"")
            isValid = false
        }

        // A blank email also fails this pattern, so emailError is called twice and the valid-email
        // text comes last.
        if (!isEmailValid(email)) {
            mView?.emailError(mView?.getStringFromRes(R.string.please_enter_a_valid_email)?:"")
            isValid = false
        }

        return isValid
    }

    private fun isEmailValid(email: String): Boolean {
        val pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

}
