/*
 * Loads one home unit's details and documents into the view and opens the unit's map location.
 * init stores the Hut whose unitId, lat and lng every later request reads, so it should run before
 * start. start calls both loads in order on the IO dispatcher and blocks the calling thread until
 * they return. Each load adds its subscription to the shared composite disposable, which destroy
 * clears.
 */
package com.brabetix.homeservice.ui.my_home

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MyHomeMainPresenter : BasePresenterImpl<MyHomeMainContract.View>(), MyHomeMainContract.Presenter {

    private var mHome = Hut()

    override fun init(home: Hut) {
        mHome = home
    }

    override suspend fun getMyHome() {
        ApiRepositoryProvider.provideApiAuthRepository {
            mView?.showLoading()
            it?.let {
                // Adding the subscription to the composite lets destroy cancel it if the view goes
                // away before the response arrives.
                mCompositeDisposable += it.getMyHome(mHome.unitId).observe()
                        .subscribe({
                            mView?.hideLoading()
                            mView?.bindUnitInfo(it)
                        }, {
                            mView?.hideLoading()
                            // Uses the throwable's localized message when it has one; otherwise it
                            // falls back to showHttpError's text.
                            val errorMessage = if (it.localizedMessage?.isNotEmpty() == true) it.localizedMessage else it.showHttpError()
                            mView?.showError(errorMessage)
                        })
            }
        }
    }

    override suspend fun getDocument() {
        ApiRepositoryProvider.provideApiAuthRepository {
            mView?.showLoading()
            it?.let {
                mCompositeDisposable += it.getMyHomeDocument(mHome.unitId).observe()
                        .subscribe({
                            mView?.hideLoading()
                            mView?.bindDocument(it)
                            mView?.bindUnitImage(mHome)
                        }, {
                            mView?.hideLoading()
                            // The unit image is bound on both success and failure, so it shows
                            // even when the document request fails.
                            mView?.bindUnitImage(mHome)
                            mView?.showError(it.showHttpError())
                        })
            }
        }
    }

    override fun requestToGoogleMap() {
        mView?.launchGoogleMap(mHome.lat, mHome.lng)
    }

    override fun start() {
        runBlocking {
            // The unit info request starts before the document request.
            withContext(Dispatchers.IO) { getMyHome() }
            withContext(Dispatchers.IO) { getDocument() }
        }
    }

    override fun destroy() {
        // clear disposes the current subscriptions but leaves the container reusable, so a later
        // start can add new ones.
        mCompositeDisposable.clear()
    }
}
