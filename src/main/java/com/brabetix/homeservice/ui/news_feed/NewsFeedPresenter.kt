/*
 * Loads pages of the news feed from the authenticated API repository and hands them to the view.
 * refresh asks for the first page and replaces the view's data, while fetch asks for a later page
 * and appends it. Each request first clears the shared disposable, so only the latest request can
 * deliver a result. The loading indicator is shown on subscribe and hidden on terminate, and
 * errors go to the view as messages. start triggers a refresh and destroy drops any pending
 * request.
 */
package com.brabetix.homeservice.ui.news_feed

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.news_feed.NewsFeed
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class NewsFeedPresenter(private val pageLimit: Int = 10) : BasePresenterImpl<NewsFeedContract.View>(), NewsFeedContract.Presenter {

    override fun start() {
        refresh()
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun fetch(page: Int) {
        // The offset is the page times the page size, so with the default of 10, page 2 asks for
        // items 20 to 29.
        getNewsFeed(page * pageLimit, pageLimit) {
            mView?.appendData(it.items)
        }
    }

    override fun refresh() {
        getNewsFeed(0, pageLimit) {
            mView?.setData(it.items)
        }
    }

    private fun getNewsFeed(offset: Int, limit: Int, callback: (response: ListResponse<NewsFeed>) -> Unit) {
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            if (repository != null) {
                // Clearing here disposes any request still in flight, so a refresh cancels a
                // pending fetch and the reverse. When no repository is provided, nothing runs and
                // no loading indicator appears.
                mCompositeDisposable.clear()
                mCompositeDisposable += repository.getNewsFeed(offset, limit)
                        .observe()
                        .doOnSubscribe { showLoading() }
                        .doOnTerminate { hideLoading() }
                        .subscribe({ callback(it) }, { handleError(it) })
            }
        }
    }

    private fun handleError(it: Throwable) {
        mView?.showError(it.showHttpError())
    }

    private fun showLoading() {
        mView?.showLoading()
    }

    private fun hideLoading() {
        mView?.hideLoading()
    }
}
