/*
 * Loads announcements page by page from one source picked by the stored id, and sends each page to
 * the view. init must run before fetchData, because fetchData does nothing while id is null. Each
 * fetch first gets an authenticated API from ApiRepositoryProvider. It then calls the family,
 * central or project endpoint for five items. On success the items are appended with addData. On
 * failure the view gets the message from showHttpError. Both outcomes hide the loading indicator.
 */
package com.brabetix.homeservice.ui.announcement.all

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.announcement.summary.SummaryItem
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class AllAnnouncementPresenter : BasePresenterImpl<AllAnnouncementContract.View>(), AllAnnouncementContract.Presenter {

    /**
     * This is set only through init. fetchData reads it to choose the endpoint and, for a project,
     * sends it as the request id.
     */
    var id: String? = null

    override fun init(id: String?) {
        this.id = id
    }

    override fun start() {

    }

    override fun destroy() {

    }

    override fun fetchData(page: Int) {
        if (id != null) {
            // Nothing happens if the provider hands back a null API, so the view gets neither data
            // nor an error in that case.
            ApiRepositoryProvider.provideApiAuthRepository { api ->
                if (api != null) {
                    // Only the first page shows the loading indicator, so later pages append
                    // without it. hideLoading still runs after every response.
                    if (page == 0) mView?.showLoading()

                    if (id == SummaryItem.BRABETIX_FAMILY) {
                        // The offset is the page times the page size of 5, so page 2 requests
                        // items 10 to 14.
                        api.getFamilyAnnouncement(page * 5, 5)
                                .observe()
                                .subscribe(
                                        { res ->
                                            mView?.hideLoading()
                                            mView?.addData(res)
                                        },
                                        { err ->
                                            mView?.hideLoading()
                                            mView?.showError(err.showHttpError())
                                        })
                    } else if (id == SummaryItem.ANNOUNCEMENT) {
                        api.getCentralProjectAnnouncement(page * 5, 5)
                                .observe()
                                .subscribe(
                                        { res ->
                                            mView?.hideLoading()
                                            mView?.addData(res)
                                        },
                                        { err ->
                                            mView?.hideLoading()
                                            mView?.showError(err.showHttpError())
                                        })
                    } else if (id != null) {
                        // Any other id is treated as a project id. The !! is needed because id is
                        // a mutable property, so the earlier null check does not smart-cast it.
                        api.getProjectAnnouncement(id!!, page * 5, 5)
                                .observe()
                                .subscribe(
                                        { res ->
                                            mView?.hideLoading()
                                            mView?.addData(res)
                                        },
                                        { err ->
                                            mView?.hideLoading()
                                            mView?.showError(err.showHttpError())
                                        })
                    }
                }
            }
        }
    }
}
