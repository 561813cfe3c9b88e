/*
 * Loads air-quality data for one project and pushes it to the view. init must run before start,
 * because fetch reads mProjectId and falls back to an empty id when it is unset. On success the
 * result is bound and also stored on the matching cached project. Subscriptions live in
 * mCompositeDisposable and are cleared in destroy.
 */
package com.brabetix.homeservice.ui.aqi

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class AqiPresenter : BasePresenterImpl<AqiContract.View>(), AqiContract.Presenter {

    //data
    var mProjectId: String? = null

    override fun init(projectId: String) {
        mProjectId = projectId
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        mView?.showLoading()

        val repository = ApiRepositoryProvider.provideApiUnAuthRepository()
        mCompositeDisposable.add(repository.getAQI(mProjectId ?: "")
            .observe()
            .subscribe({
                mView?.hideLoading()
                mView?.bindData(it)
                // Only the first project whose objectId matches gets the result; if none matches,
                // the cache is left unchanged.
                RuntimeCache.projects.find { info ->
                    info.objectId == mProjectId
                }?.apply { air = it }
            }, {
                mView?.showError(it.showHttpError())
            }))
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }
}
