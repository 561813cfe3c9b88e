/*
 * Loads a Profile for the profile view. start calls fetchData, which obtains the auth repository
 * through a callback, runs getMe on the io scheduler and delivers the profile or an error message
 * to the view on the main thread. Each subscription is kept in one CompositeDisposable, which
 * destroy clears.
 */
package com.brabetix.homeservice.ui.profile

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProfilePresenter : BasePresenterImpl<ProfileContract.View>(), ProfileContract.Presenter {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun start() {
        fetchData()
    }

    override fun destroy() {
        compositeDisposable.clear()
    }

    override fun fetchData() {
        ApiRepositoryProvider.provideApiAuthRepository {
            // If the provider passes null, no request is made and the view receives neither data
            // nor an error.
            it?.run {
                val disposable = this.getMe().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({profile ->
                            mView?.run {
                                bindData(profile)
                            }
                        }, {
                            mView?.showError(it.showHttpError())
                        })
                compositeDisposable.add(disposable)
            }
        }
    }
}
