/*
 * Loads the contact for a unit through the authenticated API repository and reports loading,
 * result or error to the attached view.
 */
package com.brabetix.homeservice.ui.contact

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class ContactDialogPresenter : BasePresenterImpl<ContactDialogContract.View>(), ContactDialogContract.Presenter {

    /**
     * Set by start(unitId); fetchData reads it, so calling fetchData first throws because the
     * property is uninitialized.
     */
    private lateinit var mUnitId: String

    fun start(unitId: String) {
        mUnitId = unitId
        fetchData()
    }

    override fun destroy() {

    }

    override fun start() {

    }

    override fun fetchData() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository {
            // The repository arrives through a callback and may be null, in which case no request
            // is sent.
            it?.let { apiAuthRepository ->
                mCompositeDisposable.add(
                        apiAuthRepository.getContactCR(mUnitId).observe().subscribe({
                            mView?.hideLoading()
                            mView?.bindData(it.crTransfer)
                        }, {
                            mView?.hideLoading()
                            mView?.showError(showHttpError(it))
                        })
                )
            }
        }
    }
}
