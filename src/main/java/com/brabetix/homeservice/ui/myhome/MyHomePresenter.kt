/*
 * Loads and shows the details of one home for the my-home screen. init must store the Hut first,
 * because start, fetch and requestToGoogleMap do nothing while it is null. fetch sends two
 * separate requests for the unit's details and its documents. Both subscriptions go into the
 * shared composite disposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.myhome

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class MyHomePresenter : BasePresenterImpl<MyHomeContract.View>(), MyHomeContract.Presenter {

    private var mHome: Hut? = null

    override fun init(home: Hut) {
        mHome = home
    }

    /**
     * Calls fetch before bindBasicInfo, so the network requests begin while the basic fields from
     * the stored Hut are drawn.
     */
    override fun start() {
        mHome?.let {
            fetch()
            mView?.bindBasicInfo(it)
        }
    }

    override fun fetch() {
        // The repository comes through a callback and may be null; in that case no request is sent
        // and the loading state never shows.
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null && mHome != null) {
                // Only the details request hides the loading indicator, so the document request
                // has no effect on it.
                mView?.showLoading()
                mCompositeDisposable.add(
                        it.getMyHome(mHome!!.unitId)
                                .observe()
                                .subscribe({
                                    mView?.hideLoading()
                                    mView?.bindAdvanceInfo(it)

                                }, {
                                    mView?.hideLoading()

                                    // Uses the exception's own message when it has one; if it is
                                    // null or empty, uses the text from showHttpError.
                                    val errorMessage = if (!it.localizedMessage.isNullOrEmpty()) it.localizedMessage else showHttpError(it)
                                    mView?.showError(errorMessage)
                                })
                )
                mCompositeDisposable.add(
                        it.getMyHomeDocument(mHome!!.unitId)
                                .observe()
                                .subscribe({
                                    mView?.bindDocument(it)
                                }, {
                                    // document loading errors are ignored
                                })
                )
            }
        }
    }

    override fun requestToGoogleMap() {
        mHome?.let {
            mView?.launchGoogleMap(it.lat, it.lng)
        }
    }

    /**
     * clear disposes the running requests but leaves the container usable, so a later fetch can
     * still add to it.
     */
    override fun destroy() {
        mCompositeDisposable.clear()
    }


}
