/*
 * Loads the SVVH customer record for a stored Hut and sends the view to either a preview or a
 * registration screen. init must run before start, because fetch does nothing while no Hut is
 * stored. The request is made only after the auth repository callback supplies a non-null
 * repository. Its subscription is kept in the shared composite disposable that destroy clears.
 */
package com.brabetix.homeservice.ui.svvh

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class SVVHPresenter: BasePresenterImpl<SVVHContract.View>(), SVVHContract.Presenter {

    private var mHome: Hut? = null

    override fun init(home: Hut) {
        this.mHome = home
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        if (mHome != null) {
            ApiRepositoryProvider.provideApiAuthRepository { repository ->
                if (repository != null) {
                    mView?.showLoading()
                    mCompositeDisposable.add(observe(repository.getSVVHCustomer(mHome?.unitId?: "")).subscribe({
                        mView?.hideLoading()
                        // A customer with a redirect URL is already registered
                        if (it.redirectUrl != null) {
                            // mHome was checked non-null before the request and init only ever
                            // stores a non-null Hut, so the !! holds here.
                            mView?.showPreview(mHome!!, it)
                        } else {
                            mView?.showRegistration(mHome!!, it)
                        }
                    }, { error ->
                        mView?.hideLoading()
                        mView?.showError(showHttpError(error))
                    }))
                }
            }
        }
    }

    override fun destroy() {
        // Clearing disposes any request still in flight, so neither callback reaches the view
        // after teardown.
        mCompositeDisposable.clear()
    }
}
