/*
 * Fetches the homes and the profile from the repository and hands each result to a callback object
 * that holds this action. Those callbacks reach the presenter and its view through this action's
 * presenter field. Both subscriptions are added to the presenter's composite disposable.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.util.observe

class FetchHomeAction(val presenter: HomePresenter) : Function1<ApiAuthRepository?, Unit> {
    override fun invoke(repository: ApiAuthRepository?) {
        if (repository != null) {
            presenter.mView?.showLoading()

            if (presenter.mView != null) {
                presenter.mCompositeDisposable.add(repository.getHome().observe().subscribe(
                        FetchHomeSuccessConsumer(this),
                        FetchHomeErrorConsumer(this),
                        FetchHomeCompleteAction(this)
                ))

                presenter.mCompositeDisposable.add(repository.getMe().observe().subscribe(
                    FetchProfileConsumer(this),
                    FetchProfileErrorConsumer(this)
                ))
            }
        } else {
            // A null repository skips both requests and reports an error to the view instead.
            presenter.mView?.showError("Network alertError")
        }
    }


}
