/*
 * Loads the inspections of one unit and passes them to the view. `init` must run before `start`.
 * `start` requests the list and shows loading until the response arrives. An empty result goes to
 * `showNoData`, a non-empty one to `bindData`, and a failure to `showError` with the HTTP error
 * message.
 */
package com.brabetix.homeservice.ui.inspection

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class InspectionPresenter: BasePresenterImpl<InspectionContract.View>(), InspectionContract.Presenter {

    override fun destroy() {

    }

    internal var unitObjectId: String? = null

    override fun init(unitObjectId: String) {
        this.unitObjectId = unitObjectId
    }

    override fun start() {
        ApiRepositoryProvider.provideApiAuthRepository {
            val unitObject = unitObjectId
            // If the repository or the unit id is null, nothing happens and no loading indicator
            // appears.
            if (it != null && unitObject != null) {
                mView?.showLoading()
                mCompositeDisposable.add(it.getInspection(unitObject).observe().subscribe({ inspections ->
                    mView?.hideLoading()
                    if (inspections.isEmpty()) {
                        mView?.showNoData()
                    } else {
                        mView?.bindData(inspections)
                    }
                }, { error ->
                    mView?.hideLoading()
                    mView?.showError(error.showHttpError())
                }))
            }
        }
    }

}
