/*
 * Loads one announcement by id through the unauthenticated API repository and passes it to the
 * attached view. Failures are only logged, and start and destroy are empty.
 */
package com.brabetix.homeservice.ui.announcement.content

import android.util.Log

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe

class ContentPresenter: BasePresenterImpl<ContentContract.View>(), ContentContract.Presenter {


    override fun fetchData(announcementId: String) {
        ApiRepositoryProvider.provideApiUnAuthRepository()
                .getAnnouncementById(announcementId)
                .observe()
                .subscribe({
                    // Skipped when no view is attached.
                    mView?.renderAnnouncement(it)
                }, { e ->
                    Log.e("ContentPresenter", e.message, e)
                })
    }

    override fun start() {

    }

    override fun destroy() {

    }


}
