/*
 * Loads the profile and a login result in two independent subscriptions and reports both to the
 * view, tracking each subscription in the shared composite disposable.
 */
package com.brabetix.homeservice.ui.sharge

import com.brabetix.homeservice.data.repository.profile.ProfileRepository
import com.brabetix.homeservice.data.repository.smart_move.SmartMoveRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe

import io.reactivex.rxkotlin.plusAssign

class ShargePresenter(val profileRepository: ProfileRepository, val smartMoveRepository: SmartMoveRepository) : BasePresenterImpl<ShargeContract.View>(), ShargeContract.Presenter {


    override fun start() {
        fetch()
    }

    private fun fetch() {
        // The button starts disabled and is enabled only when the login call returns a URL.
        mView?.disableButton()

        // A failed profile load is ignored, which leaves the text fields unset.
        mCompositeDisposable += profileRepository.getMe().observe().subscribe({ profile ->
            mView?.bindData(profile)
        }, {
            //do nothing
        })

        mView?.showLoading()
        // Both outcomes hide the loading overlay; on failure the button stays disabled and the
        // error's message is shown, or "Error" when it has none.
        mCompositeDisposable += smartMoveRepository.loginSharge().observe().subscribe({ res ->
            mView?.hideLoading()
            mView?.enableButton(res.url)
        }, {
            mView?.hideLoading()
            mView?.disableButton()
            mView?.showError(it.localizedMessage ?: "Error")
        })

    }


    override fun destroy() {
    }
}
