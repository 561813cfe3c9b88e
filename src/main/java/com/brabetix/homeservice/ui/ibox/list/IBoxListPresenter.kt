/*
 * Loads the iBox entries for one unit and reports the outcome to the attached view: a loading
 * indicator first, then a no-data state, the list itself or an error message. The request's
 * subscription sits in the shared composite disposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.ibox.list

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class IBoxListPresenter : BasePresenterImpl<IBoxListContract.View>(), IBoxListContract.Presenter {

    override fun start() {}

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun fetchData(unitObjectId: String) {
        mView?.showLoading()

        // If the provider hands back null, no request is made and the loading indicator stays
        // shown.
        ApiRepositoryProvider.provideApiAuthRepository { apiAuthRepository ->
            apiAuthRepository?.let { repo ->
                mCompositeDisposable.add(
                    repo.getIBox(unitObjectId, 0, 10)
                        .observe()
                        .subscribe({
                            mView?.hideLoading()
                            if (it.isEmpty()) {
                                mView?.showNoData()
                            } else {
                                mView?.bindData(it)
                            }
                        }, { throwable ->
                            mView?.hideLoading()
                            mView?.showError(throwable.showHttpError())
                        })
                )
            }
        }
    }
}
