/*
 * Deletes the contract for one unit. init stores the unit id, and deleteCA shows loading and sends
 * the delete request to the repository. On a success code it sends the view to registration; on
 * failure it shows an error built from the HTTP code.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.setting

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCodeAPI
import com.brabetix.homeservice.util.observe
import io.reactivex.rxkotlin.plusAssign

class MeaSettingPresenter constructor(val repository: MeaRepository) : BasePresenterImpl<MeaSettingContract.View>(), MeaSettingContract.Presenter {

    override var unitId: String = ""

    /**
     * Must run before deleteCA, which sends whatever unitId holds at that moment.
     */
    override fun init(unitId: String) {
        this.unitId = unitId
    }

    override fun deleteCA() {
        mView?.showLoading()
        val disposable = repository.deleteMeaContract(unitId)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    // Any other response code only hides the loading state; no error or navigation
                    // follows.
                    if (it.code == "200_APP_SUCCESS")
                        mView?.navigateToMeaRegister()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.getHttpCodeAPI())
                })
        // Adding the subscription to the composite ties its lifetime to the presenter's other
        // disposables.
        mCompositeDisposable += disposable
    }

    override fun start() {
    }

    override fun destroy() {
    }

}
