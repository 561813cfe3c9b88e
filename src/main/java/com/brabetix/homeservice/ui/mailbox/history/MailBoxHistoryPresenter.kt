/*
 * Loads mailbox history in pages of ten items and keeps every item loaded so far, so the view
 * always receives the full list rather than just the newest page. Each response hides the loading
 * state and then either binds data or reports no data or an error.
 */
package com.brabetix.homeservice.ui.mailbox.history

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class MailBoxHistoryPresenter : BasePresenterImpl<MailBoxHistoryContract.View>(), MailBoxHistoryContract.Presenter {

    /**
     * Page size; for example, page 2 requests ten items starting at offset 20.
     */
    val ITEM = 10
    /**
     * Grows with each non-empty page and is never cleared.
     */
    val allHistories = mutableListOf<MailBox>()

    override fun destroy() {
    }

    override fun start() {
    }

    override fun fetchData(unitObjectId: String, page: Int) {
        mView?.showLoading()

        ApiRepositoryProvider.provideApiAuthRepository {
            it?.apply {
                // The subscription is kept in mCompositeDisposable alongside the presenter's other
                // subscriptions.
                mCompositeDisposable.add(
                        getMailBoxHistory(unitObjectId, page * ITEM, ITEM)
                                .observe()
                                .subscribe({
                                    mView?.hideLoading()

                                    // An empty page can also mean the end of the history; the view
                                    // ignores it once rows exist.
                                    if (it.isEmpty()) {
                                        mView?.showNoData()
                                    } else {
                                        allHistories.addAll(it)
                                        mView?.bindData(allHistories)
                                    }
                                }, {
                                    mView?.hideLoading()
                                    mView?.showError(it.showHttpError())
                                })
                )
            }
        }
    }
}
