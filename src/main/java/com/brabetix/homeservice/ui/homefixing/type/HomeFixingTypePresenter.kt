/*
 * Keeps the unit id from init and, on start or fetch, loads that unit's task types from
 * HomefixingRepository into the view. selectTask keeps no state and only hands the pick back to
 * the view.
 */
package com.brabetix.homeservice.ui.homefixing.type

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class HomeFixingTypePresenter(val repository: HomefixingRepository) : BasePresenterImpl<HomeFixingTypeContract.View>(), HomeFixingTypeContract.Presenter {

    private var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        // Returns before touching the view if init was never called; an empty id still makes the
        // request.
        val unitId = mUnitId ?: return
        mView?.showLoading()
        mCompositeDisposable += repository.getHomeFixingType(unitId)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.bindTypes(it.result)
                }, {
                    mView?.hideLoading()
                    // showHttpError turns the failure into the message shown.
                    mView?.showError(it.showHttpError())
                })
    }

    override fun selectTask(groupType: String, task: MenuTask) {
        mView?.launchDetail(groupType, task)
    }

    override fun destroy() {
    }
}
