/*
 * Loads the meter menu and the MEA contract from MeaRepository. Both success and error hide
 * loading, errors are reported through showError, and each subscription is added to
 * mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.utilities_bill

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCodeAPI
import com.brabetix.homeservice.util.observe

import io.reactivex.rxkotlin.plusAssign

class UtilitiesMenuPresenter(val repository: MeaRepository): BasePresenterImpl<UtilitiesMenuContract.View>(), UtilitiesMenuContract.Presenter {

    /**
     * Reads home on every access, so it throws until the view sets home.
     */
    override val unitId: String get() = home.unitId
    override lateinit var menu: DynamicMenu
    override lateinit var home: Home
    private var contract = MeaContract()

    override fun start() {
    }

    override fun destroy() {

    }

    override fun fetch() {
        mView?.showLoading()
        mCompositeDisposable += repository.getMeterMenu().observe().subscribe({ response ->
            mView?.hideLoading()
            // Any other code only hides loading: the list stays as it was and no error is shown.
            if(response.code == "200_APP_SUCCESS"){
                mView?.bindData(response.data)
            }
        }, { e ->
            mView?.hideLoading()
            mView?.showError(e.getHttpCodeAPI())
        })
    }

    override fun getMeaContract() {
        mView?.showLoading()
        // The contract is requested for the current home's unit.
        mCompositeDisposable += repository.getMeaContract(home.unitId).observe().subscribe({ response ->
            mView?.hideLoading()
            if(response.code == "200_APP_SUCCESS"){
                // Keeps the latest contract before the view navigates with it.
                contract = response.data
                mView?.navigateToMeaMenu(contract)
            }
        }, { e ->
            mView?.hideLoading()
            mView?.showError(e.getHttpCodeAPI())
        })
    }

}
