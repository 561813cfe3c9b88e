/*
 * Loads pop-ups from the repository and passes them to the view. Errors are swallowed, and a null
 * repository skips the request.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.util.observe

class FetchPopUpAction(val presenter: HomePresenter) : (ApiAuthRepository?) -> Unit {
    override fun invoke(repository: ApiAuthRepository?) {
        if (repository != null) {
            presenter.mCompositeDisposable.add(repository.getPopUp().observe()
                    .subscribe(FetchPopUpsConsumer(this), FetchPopUpErrorConsumer))
        }
    }
}
