/*
 * Fetches home care types from the unauthenticated API and pushes them to the view, with start
 * only triggering that load. Selection needs no work here and is passed straight back to the
 * view's nextScreen.
 */
package com.brabetix.homeservice.ui.homecare.create.category

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.showHttpError

class HomeCareCategoryPresenter: BasePresenterImpl<HomeCareCategoryContract.View>(), HomeCareCategoryContract.Presenter {

    override fun start() {
        loadCategories()
    }

    override fun destroy() {
    }

    override fun loadCategories() {
        mView?.showLoading()

        // Both callbacks clear the loading state first; the mView?. calls do nothing once mView is
        // null.
        val disposable = ApiRepositoryProvider.provideApiUnAuthRepository().getHomeCareType({
            mView?.hideLoading()
            mView?.bindCategories(it)

        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })

        disposable?.let { mCompositeDisposable.add(it) }
    }

    override fun selectCategory(menu: Menu) {
        mView?.nextScreen(menu)
    }
}
