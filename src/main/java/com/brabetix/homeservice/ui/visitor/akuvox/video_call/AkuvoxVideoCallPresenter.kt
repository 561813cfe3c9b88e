/*
 * Keeps the unit id given to init and, on logout, unregisters offline push for that unit through
 * the repository before sending the view to login. Loading is shown first and hidden on both
 * outcomes. Success calls launchLogin, while failure shows the HTTP error text and leaves the user
 * signed in.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.video_call

import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class AkuvoxVideoCallPresenter(private val repository: AkuvoxRepository) : BasePresenterImpl<AkuvoxVideoCallContract.View>(), AkuvoxVideoCallContract.Presenter  {
    /**
     * Null until init runs; logout then sends an empty string.
     */
    private var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
    }

    override fun logout() {
        mView?.showLoading()

        // The view clears its token in launchLogin only after this call succeeds, so a failed
        // unregister leaves the token in place.
        mCompositeDisposable += repository.unregisterPushOffline(mUnitId ?: "").observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.launchLogin()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun destroy() {
    }
}
