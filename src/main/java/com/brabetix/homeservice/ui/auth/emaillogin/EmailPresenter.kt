/*
 * Signs in with email in two stages: Firebase credential sign-in, then a lookup of the signed-in
 * user through the API auth repository. Every step reports through the nullable view, so no UI
 * calls happen when mView is null. A failure in the second stage shows an alert and signs the user
 * out of Firebase again.
 */
package com.brabetix.homeservice.ui.auth.emaillogin

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.ui.base.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmailPresenter: BasePresenterImpl<EmailContract.View>(), EmailContract.Presenter {


    override fun start() {
        
    }

    /**
     * Both checks always run, so a blank username and a blank password are flagged together.
     * Sign-in starts only when neither field is blank.
     */
    override fun validateAndSignIn(username: String, password: String) {
        var isValid = true
        if (username.isBlank()) {
            mView?.usernameError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
            isValid = false
        }

        if (password.isBlank()) {
            mView?.passwordError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
            isValid = false
        }

        if (isValid){
            signIn(username, password)
        }
    }

    override fun signIn(email: String, password: String) {
        mView?.showLoading()
        FirebaseAuthManager.signIn(email, password, {
            // Loading is hidden here and shown again at once by validateAccount, which keeps the
            // spinner up through the second stage.
            mView?.hideLoading()
            validateAccount()
        }, {
            mView?.hideLoading()
            mView?.showError(email, it.localizedMessage ?: "Error")
        })
    }

    private fun validateAccount() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository { apiAuthRepository ->
            if (apiAuthRepository != null) {
                apiAuthRepository.getMe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // A response without an objectId counts as a missing account, so the user
                        // is told and signed out instead of reaching the next screen.
                        if (it.objectId != null) {
                            mView?.nextScreen()
                        } else {
                            mView?.hideLoading()
                            mView?.showError("This account doesn't exist")
                            mView?.signOut()
                        }
                    }, {
                        mView?.hideLoading()
                        mView?.showError(it.localizedMessage ?: "Error")
                        mView?.signOut()
                    })
            } else {
                mView?.hideLoading()
                mView?.showError("Something went wrong")
                mView?.signOut()
            }
        }
    }

    override fun destroy() {
        
    }
}
