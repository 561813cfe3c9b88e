/*
 * Loads one project's progress through the unauthenticated API repository and reports the outcome
 * to the attached view, adding the subscription to mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.projectprogress

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCode
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class ProjectProgressPresenter : BasePresenterImpl<ProjectProgressContract.View>(), ProjectProgressContract.Presenter {

    override fun start() {
    }

    override fun destroy() {
    }

    override fun fetchData(projectId: String) {
        mView?.showLoading()
        val repository = ApiRepositoryProvider.provideApiUnAuthRepository()
        mCompositeDisposable.add(repository.getProjectProgress(projectId)
                .observe()
                .subscribe({
                    mView?.bindData(it)
                    mView?.hideLoading()
                }, {
                    // A 404 shows the coming-soon message, and any other error shows its text in a
                    // dialog. Either way the loading bar and the detail panel are then hidden,
                    // while on success only the loading bar is.
                    if (it.getHttpCode() == 404) {
                        mView?.showComingSoon()
                    } else {
                        mView?.showError(it.showHttpError())
                    }
                    mView?.hideLoading()
                    mView?.hideData()
                })
        )
    }
}
