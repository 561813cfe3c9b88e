/*
 * Keeps the Hut given by init. deleteCA sends a delete request for that Hut's unitId and shows
 * loading when the request is subscribed. It then tells the view to move on, or shows the error
 * message built from the failure.
 */
package com.brabetix.homeservice.ui.electric.mea.setting

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class MeaElectricSettingPresenter(val repository: MeaRepository) : BasePresenterImpl<MeaElectricSettingContract.View>(), MeaElectricSettingContract.Presenter {

    private var mHome: Hut? = null

    override fun init(home: Hut) {
        mHome = home
    }

    override fun deleteCA() {
        // Does nothing until init has stored a Hut. The subscription is added to
        // mCompositeDisposable.
        mHome?.let {
            mCompositeDisposable += repository.deleteCA(it.unitId).observe()
                    .doOnSubscribe {
                        mView?.showLoading()
                    }
                    .subscribe({
                        // On success the view navigates away first, and loading is hidden
                        // afterwards.
                        mView?.launchNext()
                        mView?.hideLoading()
                    }, {
                        mView?.hideLoading()
                        mView?.showError(it.showHttpError())
                    })
        }

    }

    override fun start() {
    }

    override fun destroy() {
    }
}
