/*
 * Loads air-quality data for one project and hands it to the view: init stores the project id,
 * start triggers fetch, and fetch subscribes through the shared disposable set that destroy
 * clears. A successful result is both shown and written onto the matching project in RuntimeCache.
 */
package com.brabetix.homeservice.ui.aqi.home

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class AqiHomePresenter : BasePresenterImpl<AqiHomeContract.View>(), AqiHomeContract.Presenter {

    var mProjectId: String? = null

    override fun init(projectId: String) {
        this.mProjectId = projectId
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        mView?.showLoading()
        val apiService = ApiRepositoryProvider.provideApiUnAuthRepository()
        // A null project id is sent as an empty string rather than skipping the request.
        mCompositeDisposable.add(apiService.getAQI(mProjectId ?: "")
                .observe()
                .subscribe({ air ->
                    mView?.hideLoading()
                    mView?.bindData(air)
                    RuntimeCache.projects.find { it.objectId == mProjectId }?.let {
                        it.air = air
                    }
                }, {
                    mView?.showError(showHttpError(it))
                })
        )
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }
}
