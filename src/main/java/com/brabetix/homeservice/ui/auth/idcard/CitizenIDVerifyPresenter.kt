/*
 * Verifies a citizen ID against the unauthenticated API and turns the outcome into view calls.
 * verifyCitizenID rejects empty input, shows loading, then subscribes to the request; each
 * subscription goes into one CompositeDisposable that destroy clears. A success with a customer id
 * leads to registration, a 404 to the help dialog, a 409 to login for the provider named in the
 * error body, and other failures to an error message. The view is reached through mView, and calls
 * are skipped when it is null.
 */
package com.brabetix.homeservice.ui.auth.idcard

import com.google.gson.Gson
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.CitizenIDVerifyResult
import com.brabetix.homeservice.ui.auth.federatiallogin.LoginFragment
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCode
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.removeDash
import com.brabetix.homeservice.util.removeSpace
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

class CitizenIDVerifyPresenter : BasePresenterImpl<CitizenIDVerifyContract.View>(),
    CitizenIDVerifyContract.Presenter {
    override fun start() {
        // no-op
    }

    /**
     * Clearing disposes in-flight requests so their callbacks never run after the view goes away,
     * while the container stays usable for later requests.
     */
    override fun destroy() {
        compositeDisposable.clear()
    }

    override fun verifyCitizenID(citizenID: String) {
        // Only the empty string is rejected here; a string of spaces passes and is sent after
        // removeSpace and removeDash.
        if (citizenID.isNullOrEmpty()) {
            mView?.showPleaseEnterCitizenId()
        } else {
            val repository = ApiRepositoryProvider.provideApiUnAuthRepository()
            mView?.showLoading()
            compositeDisposable.add(repository
                    .verifyCitizenId(removeDash(removeSpace(citizenID)))
                    .observe()
                    .subscribe({ it ->
                        if (it.customerId.isNullOrBlank()) {
                            mView?.showError("Cannot verified")
                        } else {
                            mView?.launchRegisterScreen(it.customerId!!)
                        }
                        mView?.hideLoading()
                    }, { throwable ->
                        mView?.hideLoading()
                        val httpCode = throwable.getHttpCode()
                        if (httpCode == 404) {
                            mView?.showHelpDialog()
                        } else if (httpCode == 409) {
                            // The error body is read only from an HttpException; for any other
                            // throwable reporting 409, only hideLoading has run.
                            if (throwable is HttpException) {
                                val errorJsonString = throwable.response()?.errorBody()?.string()
                                if (errorJsonString != null) {
                                    val citizenIDVerifyResult = Gson().fromJson(errorJsonString, CitizenIDVerifyResult::class.java)
                                    // Flags are checked in a fixed order, so a body with both
                                    // loginWithEmail and loginWithFacebook true opens email login;
                                    // with none set the view gets a null provider.
                                    if (citizenIDVerifyResult.loginWithEmail) {
                                        mView?.launchLoginScreen(LoginFragment.EMAIL, citizenIDVerifyResult.registeredWithEmailOrName)
                                    } else if (citizenIDVerifyResult.loginWithFacebook) {
                                        mView?.launchLoginScreen(LoginFragment.FACEBOOK, citizenIDVerifyResult.registeredWithEmailOrName)
                                    } else if (citizenIDVerifyResult.loginWithGoogle) {
                                        mView?.launchLoginScreen(LoginFragment.GOOGLE, citizenIDVerifyResult.registeredWithEmailOrName)
                                    } else {
                                        mView?.launchLoginScreen(null, null)
                                    }
                                } else {
                                    // An empty error body is handled the same as a body with no
                                    // provider flags.
                                    mView?.launchLoginScreen(null, null)
                                }
                            }
                        } else {
                            mView?.showError(throwable.showHttpError())
                        }
                    })
            )
        }

    }

    /**
     * Declared after the methods but initialized at construction, before any of them can run.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

}
