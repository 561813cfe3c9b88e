/*
 * Requests upgrade history for the given home's unit and passes the result and any error to two
 * callbacks that hold this action. The subscription joins the presenter's upgrade disposable, and
 * a null repository does nothing.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.subscribe

class FetchHomeUpgradeAction(val presenter: HomePresenter, private val home: Home) : Function1<ApiAuthRepository?, Unit> {
    override fun invoke(repository: ApiAuthRepository?) {
        if (repository != null) {
            presenter.mHomeUpgradeCompositeDisposable.add(repository.getHomeUpgradeHistory(home.unitId).observe()
                    .subscribe(presenter.mView!!, FetchHomeUpgradeHistoryAction(this), FetchHomeUpgradeErrorAction(this)))
        }
    }
}
