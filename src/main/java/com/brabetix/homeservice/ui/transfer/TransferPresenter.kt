/*
 * Loads a unit's transfer documents and transfer cost as two separate requests on the io scheduler
 * and delivers the results to the attached view on the main thread. Both subscriptions go into one
 * CompositeDisposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.transfer

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TransferPresenter : BasePresenterImpl<TransferContract.View>(), TransferContract.Presenter {

    internal val compositeDisposable = CompositeDisposable()

    override fun fetchData(unitObjectId: String) {
        // If the provider yields a null repository, nothing is requested and no loading indicator
        // appears.
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.let {
                mView?.showLoading()

                val subDocs = it.getTransferDoc(unitObjectId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            mView?.hideLoading()
                            mView?.bindData(it)
                        }, {
                            mView?.hideLoading()
                        })

                val subCost = it.getTransferCost(unitObjectId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // The cost arrives as a single Doc added to the end of the list. Its
                            // success leaves the loader alone, so only the documents request or a
                            // cost failure hides it.
                            mView?.addData(it)
                        }, {
                            mView?.hideLoading()
                        })

                compositeDisposable.addAll(subDocs, subCost)

            }
        }
    }

    override fun start() {

    }

    override fun destroy() {
        // clear disposes both requests but leaves the container usable for a later fetchData.
        compositeDisposable.clear()
    }
}
