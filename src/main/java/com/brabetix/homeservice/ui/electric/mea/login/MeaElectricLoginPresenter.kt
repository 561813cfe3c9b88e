/*
 * Takes the CA value through two remote steps: login registers it for the home's project, and on
 * success saveCA stores it against the home's unit and opens the home screen. Both steps need the
 * Hut given to init. Loading is shown when login starts and hidden when either step fails or
 * saveCA finishes.
 */
package com.brabetix.homeservice.ui.electric.mea.login

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class MeaElectricLoginPresenter(val repository: MeaRepository) : BasePresenterImpl<MeaElectricLoginContract.View>(), MeaElectricLoginContract.Presenter {

    private var mHome: Hut? = null
    private var mMEAInfo: MEAInfo? = null

    override fun start() {

    }

    override fun init(home: Hut, meaInfo: MEAInfo?) {
        mHome = home
        mMEAInfo = meaInfo
    }

    override fun login(ca: String) {
        mView?.showLoading()
        mHome?.let {
            // The success callback chains into saveCA, so loading stays shown until that second
            // call ends; on failure, the error value's toString is shown as the message.
            repository.registerCA(
                ca,
                it.projectId,
                mMEAInfo,
                {
                    // saveCA
                    saveCA(ca)
                },
                { array ->
                    mView?.hideLoading()
                    mView?.showError(array.toString())
                })
        }
    }

    override fun saveCA(ca: String) {
        mHome?.let {
            // Tracked in the composite disposable; launchHome gets the returned contractAccountId,
            // or the typed value when that is null.
            mCompositeDisposable += repository.saveCA(it.unitId, ca)
                .observe()
                .subscribe({
                    mView?.launchHome(it.contractAccountId ?: ca)
                    mView?.hideLoading()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
        }
    }

    override fun process(code: String?) {
        var ca = code
        code?.let {
            // Text longer than 9 characters is reduced by the repository; a code of 9 or fewer
            // characters is filled in unchanged.
            if (it.length > 9) {
                // have prefix
                ca = repository.getCAFromQRCode(it)
            }
        }
        mView?.fillCA(ca)
    }

    override fun destroy() {

    }

}
