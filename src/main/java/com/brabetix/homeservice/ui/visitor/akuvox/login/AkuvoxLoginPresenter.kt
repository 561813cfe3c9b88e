/*
 * Logs a user into the Akuvox service for one unit and then registers a push token for that unit.
 * `init` must run first, because both calls send `mUnitId` and fall back to an empty string when
 * it was never set. A successful `login` stores the returned tokens under the "AKUVOX" key and
 * passes the response to the view through `handleOnLogin`. `registerOfflinePush` reports final
 * success with `onLoginSuccess`. Each request toggles the view's loading state and is added to the
 * shared `mCompositeDisposable`.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.login

import android.content.Context
import com.dranoria.android.tokeninterceptor.RefreshTokenManager
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginResponse
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxPushOfflineRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCode
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class AkuvoxLoginPresenter(private val context: Context, private val repository: AkuvoxRepository): BasePresenterImpl<AkuvoxLoginContract.View>(), AkuvoxLoginContract.Presenter {

    private var mUnitId: String? = null

    override fun start() {
    }

    override fun fetch() {
    }

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun destroy() {
    }

    override fun login(username: String, password: String) {
        mCompositeDisposable += repository.login(mUnitId?:"", AkuvoxLoginRequest(username, password))
                .observe()
                .doOnSubscribe{ mView?.showLoading() }
                .doOnComplete{ mView?.hideLoading() }
                .subscribe({ response ->
                    RefreshTokenManager.updateToken(context, "AKUVOX", response.accessToken ?: "", response.refreshToken
                            ?: "", response.expiresIn ?: 0, response.refreshExpiresIn ?: 0)
                    // Tokens are saved before the view sees the response; missing tokens are
                    // stored as empty strings and missing lifetimes as 0.
                    mView?.handleOnLogin(response)
                }, {
                    // `doOnComplete` does not run when the stream errors, so the error branch must
                    // hide the loading indicator itself.
                    mView?.hideLoading()
                    // A 400 status goes to `onLoginFail` with the throwable's message; any other
                    // failure is shown through `showHttpError`.
                    if (it.getHttpCode() != 400) {
                        mView?.showError(it.showHttpError())
                    } else {
                        mView?.onLoginFail(it.message.orEmpty())
                    }
                })
    }

    /**
     * Only the FCM token and the stored unit id are sent.
     */
    override fun registerOfflinePush(fcmToken: String, akuvoxLoginResponse: AkuvoxLoginResponse) {
        mCompositeDisposable += repository.registerPushOffline(mUnitId ?: "", AkuvoxPushOfflineRequest(fcmToken))
                .observe()
                .doOnSubscribe { mView?.showLoading() }
                .doOnComplete { mView?.hideLoading() }
                .subscribe({ response ->
                    if (response.code() == 204) {
                        mView?.onLoginSuccess(mUnitId.orEmpty())
                    } else {
                        mView?.onLoginFail(response.message())
                    }
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

}
