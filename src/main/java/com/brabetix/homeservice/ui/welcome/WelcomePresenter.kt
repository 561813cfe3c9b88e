/*
 * Loads pages of announcements from the unauthenticated API and sends them to the attached view,
 * which may be null, so every view call is null-safe.
 */
package com.brabetix.homeservice.ui.welcome

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class WelcomePresenter: BasePresenterImpl<WelcomeContract.View>(), WelcomeContract.Presenter {

    override fun fetchData(page: Int) {
        mView?.showLoading()
        // Page n asks for 5 items starting at offset n*5, so page 2 starts at item 10. The
        // subscription is added to mCompositeDisposable.
        mCompositeDisposable.add(ApiRepositoryProvider.provideApiUnAuthRepository().getFamilyAnnouncement(page * 5, 5)
                .observe()
                .subscribe({
                    mView?.bindData(it.toMutableList())
                    mView?.hideLoading()
                }, {
                    // The error path also hides loading, so the spinner stops on either outcome.
                    mView?.showError(it.showHttpError())
                    mView?.hideLoading()
                }))
    }

    override fun destroy() {}

    override fun start() {}

}
