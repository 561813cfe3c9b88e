/*
 * Fetches the announcement summary once an authenticated API is available, then sends three
 * independent requests whose results become SummaryItem rows in the view. Family and central
 * announcements are inserted at fixed positions 0 and 1. Per-project announcements are appended
 * after their map keys are matched against the project list, which is fetched inside the third
 * request's success callback. Every subscription goes into the shared composite disposable.
 */
package com.brabetix.homeservice.ui.announcement.summary

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class SummaryAnnouncementPresenter : BasePresenterImpl<SummaryAnnouncementContract.View>(), SummaryAnnouncementContract.Presenter {

    override fun start() {
        fetchData()
    }

    override fun fetchData() {
        ApiRepositoryProvider.provideApiAuthRepository({ api ->
            if (api != null) {
                // Loading is shown once but every callback hides it, so the first response to
                // arrive clears the indicator.
                mView?.showLoading()
                mCompositeDisposable.add(api.getFamilyAnnouncement(0, 3).observe().subscribe({
                    mView?.hideLoading()
                    mView?.addDataAt(0, SummaryItem(mView?.getString(R.string.news_update) ?: "Announcement", SummaryItem.BRABETIX_FAMILY, it))
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                }))

                //1 is for Central project
                mCompositeDisposable.add(api.getCentralProjectAnnouncement(0, 3).observe().subscribe({
                    mView?.hideLoading()
                    mView?.addDataAt(1, SummaryItem(mView?.getString(R.string.announcement_central) ?: "Announcement", SummaryItem.ANNOUNCEMENT, it))
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                }))

                mCompositeDisposable.add(api.getAllProjectAnnouncement().observe().subscribe({
                    mView?.hideLoading()

                    mCompositeDisposable.add(api.getAllProjects().observe().subscribe({
                        _projects ->
                        for (entity in it) {
                            val project = _projects.find {
                                it.objectId == entity.key
                            }

                            if (project != null) {
                                if (entity.value.isNotEmpty()) {
                                    // The project's objectId serves as the row id, which sets it
                                    // apart from the two constant ids.
                                    mView?.addData(SummaryItem(project.name, project.objectId, entity.value))
                                }
                            }
                        }

                    }, {
                        mView?.hideLoading()
                        mView?.showError(it.showHttpError())
                    }))

                }, { error ->
                    mView?.hideLoading()
                    mView?.showError(error.showHttpError())}))
            } else {
                // When no API is provided, no request runs and loading is never shown.
                mView?.showError("Network Error")
            }
        })
    }
    override fun destroy() {

    }
}
