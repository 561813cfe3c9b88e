/*
 * Loads visitor access history for a unit in pages of ten and keeps every page received in
 * allHistories. Each fetch shows loading, obtains the authenticated repository through a callback
 * and subscribes to the request. The subscription is tracked in mCompositeDisposable so that
 * destroy can drop pending work.
 */
package com.brabetix.homeservice.ui.visitor.teohong.history

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessHistory
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class VisitorAccessHistoryPresenter : BasePresenterImpl<VisitorAccessHistoryContract.View>(), VisitorAccessHistoryContract.Presenter {
    /**
     * Page size; page 3 requests offset 30 with limit 10.
     */
    val ITEM = 10
    val allHistories = mutableListOf<VisitorAccessHistory>()

    override fun fetchData(unitObjectId: String, page: Int) {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository {
            // With a null repository no request is made.
            it?.let {
                mCompositeDisposable.add(
                    observe(it.getVisitorAccessHistory(unitObjectId, page * ITEM, ITEM))
                    .subscribe(
                        {
                            mView?.hideLoading()
                            // An empty page leaves allHistories untouched; the view decides
                            // whether to show the empty text.
                            if (it.isEmpty()) {
                                mView?.showNoData()
                            }
                            else {
                                allHistories.addAll(it)
                                // The same growing list instance goes to the view each time, so
                                // bindData sees every page so far.
                                mView?.bindData(allHistories)
                            }
                        },
                        {
                            mView?.hideLoading()
                            mView?.showError(showHttpError(it))
                        }
                    )
                )
            }
        }
    }

    override fun destroy() {
        // Clearing disposes pending requests, so their callbacks no longer reach the view.
        mCompositeDisposable.clear()
    }

    override fun start() {

    }
}
