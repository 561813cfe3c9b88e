/*
 * Loads a project's phone directory for the view. start(projectId) stores the id and calls
 * fetchData, which shows loading and requests the list through the authenticated repository. When
 * the request ends, loading is hidden and the view gets the groups, the empty state or an HTTP
 * error message.
 */
package com.brabetix.homeservice.ui.phonedirectory

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class PhoneDirectoryPresenter: BasePresenterImpl<PhoneDirectoryContract.View>(),
        PhoneDirectoryContract.Presenter {

    /**
     * Set only by start(projectId), so fetchData must not run before it, or reading this throws.
     */
    private lateinit var mProjectId: String

    override fun start(projectId: String) {
        mProjectId = projectId
        fetchData()
    }

    override fun destroy() {
    }

    override fun start() {
    }

    override fun fetchData() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
            apiRepository?.getPhoneDirectory(mProjectId)?.run {
                observe()
                        .subscribe({
                            mView?.hideLoading()
                            // An empty result goes to showNoData instead of bindData, so the
                            // adapter keeps whatever it held.
                            if (it.isEmpty()) {
                                mView?.showNoData()
                            } else {
                                mView?.bindData(it)
                            }
                        }, {
                            mView?.hideLoading()
                            mView?.showError(it.showHttpError())
                        })

            }
        }
    }
}
