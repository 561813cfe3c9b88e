/*
 * Checks an invite code against the unauthenticated API and sends the view to the next step.
 * verifyInviteCode shows loading and returns early on a null or empty code. Otherwise it passes
 * the code through removeSpace and removeDash, wraps it in InviteCode and subscribes to the
 * request. On success the response opens registration, a login screen for one sign-in method, or
 * an error. Each subscription is added to compositeDisposable.
 */
package com.brabetix.homeservice.ui.auth.invitecode

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.InviteCode
import com.brabetix.homeservice.ui.auth.federatiallogin.LoginFragment
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCodeAPI
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.removeDash
import com.brabetix.homeservice.util.removeSpace
import io.reactivex.disposables.CompositeDisposable

class InviteCodePresenter: BasePresenterImpl<InviteCodeContract.View>(), InviteCodeContract.Presenter {
    /**
     * Holds the subscription created by each verifyInviteCode call.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun verifyInviteCode(invitecode: String?) {
        mView?.showLoading()
        // An empty code returns here after hiding the loading indicator, since showLoading has
        // already run.
        if (invitecode.isNullOrEmpty()) {
            mView?.hideLoading()
            return
        } else {

            val disposable = ApiRepositoryProvider.provideApiUnAuthRepository().verifyInviteCode(InviteCode(
                invitecode.removeSpace().removeDash()
            )).observe()
                .subscribe({ response ->
                    if (response.code == "200_APP_SUCCESS") {
                        response.data.let {

                            // A non-blank customerId wins over every login flag, so registration
                            // opens even if a flag is also set; loading is then hidden below.
                            if (!it.customerId.isNullOrBlank()) {
                                mView?.launchRegisterScreen(it.customerId)
                            } else {
                                // Launching a login screen leaves the loading state as it is
                                if (it.loginWithEmail) {
                                    mView?.launchLoginScreen(LoginFragment.EMAIL, it.registeredWithEmailOrName)
                                    return@subscribe
                                } else if (it.loginWithFacebook) {
                                    mView?.launchLoginScreen(LoginFragment.FACEBOOK, it.registeredWithEmailOrName)
                                    return@subscribe
                                } else if (it.loginWithGoogle) {
                                    mView?.launchLoginScreen(LoginFragment.GOOGLE, it.registeredWithEmailOrName)
                                    return@subscribe
                                } else {
                                    // Reached when there is no customerId and no login flag is
                                    // set; after the error, control falls through to hideLoading.
                                    mView?.showError("")
                                }
                            }
                        }
                    }
                    mView?.hideLoading()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.getHttpCodeAPI())
                })

            compositeDisposable.add(disposable)
        }
    }

    override fun start() {

    }

    override fun destroy() {

    }
}
