/*
 * Signs a user in through Facebook or Google with FirebaseAuthManager, then checks with the API
 * that the signed-in account exists before opening the main page. facebookLogin and googleLogin
 * hand the provider token to Firebase and keep the provider identity. On success the view's
 * launchNext is called, and validateAccount later fetches the profile. When validation fails,
 * sendReport uses the stored identity to send an analytics error labelled with the provider. If
 * neither login path has stored an identity, nothing is reported.
 */
package com.brabetix.homeservice.ui.auth.federatiallogin

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LoginPresenter : BasePresenterImpl<LoginContract.View>(), LoginContract.Presenter {

    /**
     * These three fields hold the identity of the most recent login, and only sendReport reads
     * them. reset clears all three, so after a switch of provider only the newer provider is
     * reported.
     */
    private var mAccessToken: AccessToken? = null
    private var mGoogleEmail: String? = null
    private var mGoogleId: String? = null

    override fun start() {
        // Only the Facebook token is cleared here; any stored Google id and email stay in place.
        mAccessToken = null
    }

    override fun facebookLogin(accessToken: AccessToken?) {
        reset()
        mAccessToken = accessToken
        mView?.showLoading()
        // A null access token is passed on as an empty string rather than skipping the sign-in.
        FirebaseAuthManager.facebookSignIn(accessToken?.token ?: "",
            onSuccess = { mView?.launchNext() },
            onError = {
                mView?.hideLoading()
                mView?.showError(it.localizedMessage ?: "Error")
            }
        )
    }

    override fun googleLogin(id: String, email: String, token: String) {
        reset()
        mGoogleId = id
        mGoogleEmail = email
        mView?.showLoading()
        FirebaseAuthManager.googleSignIn(token,
            onSuccess = { mView?.launchNext() },
            onError = {
                mView?.hideLoading()
                mView?.showError(it.localizedMessage ?: "Error")
            }
        )
    }

    override fun validateAccount() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository(
                callback = { repository ->
                    if (repository != null) {
                        // The request is subscribed on the io scheduler, and both result lambdas
                        // are observed on the main thread because they call the view.
                        repository.getMe()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        { profile ->
                                            mView?.hideLoading()
                                            // A profile returned without an objectId counts as a
                                            // missing account: it is reported, shown as an error,
                                            // and then signed out.
                                            if (profile.objectId != null) {
                                                mView?.launchMainPage()
                                            } else {
                                                sendReport("This account doesn't exist")
                                                mView?.showError("This account doesn't exist")
                                                mView?.signOut()
                                            }
                                        }, { t ->
                                            mView?.hideLoading()
                                            // Every failure signs the user out before the error
                                            // type is examined.
                                            mView?.signOut()
                                            if (t is HttpException) {
                                                val response = t.response()
                                                // If response() is null, the safe call gives null
                                                // and the report text becomes "null".
                                                sendReport(response?.raw().toString())

                                                // Only a 404 shows the missing-user screen; other
                                                // HTTP codes are reported but show no message.
                                                if (t.code() == 404) {
                                                    mView?.showMissingUser()
                                                }
                                            } else {
                                                mView?.showError(t.localizedMessage ?: "Error")
                                            }
                                        }
                                )
                    } else {
                        // A null repository means none could be provided, so the sign-in is
                        // abandoned.
                        mView?.hideLoading()
                        mView?.showError("Something went wrong")
                        mView?.signOut()
                    }
                })



    }

    override fun destroy() {

    }

    private fun reset() {
        mAccessToken = null
        mGoogleEmail = null
        mGoogleId = null
    }

    internal fun sendReport(errorBody: String) {
        // The Facebook token is checked first; Google is used only when both the id and the email
        // are set.
        if (mAccessToken != null) {
            sendFacebookReport(mAccessToken!!, errorBody)
        } else if (mGoogleId != null && mGoogleEmail != null) {
            sendGoogleReport(mGoogleId!!, mGoogleEmail!!, errorBody)
        }
    }

    private fun sendFacebookReport(accessToken: AccessToken, errorBody: String) {
        // The Facebook identity is not stored locally, so a Graph "me" request fetches it, and the
        // report is sent from that request's callback.
        val request = GraphRequest.newMeRequest(accessToken) { `object`, response ->
            val id: String? = `object`?.getString("id")
            val email: String? = `object`?.getString("email")
            AnalyticProvider.sendError("FACEBOOK", email, id, errorBody)
        }
        val parameters = Bundle()
        // The "fields" parameter limits the Graph response to id and email.
        parameters.putString("fields", "id,email")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun sendGoogleReport(id: String, email: String, errorBody: String) {
        // The Google id and email were captured at login, so they are sent directly without a
        // network lookup.
        AnalyticProvider.sendError("GOOGLE", email, id, errorBody)
    }

}
