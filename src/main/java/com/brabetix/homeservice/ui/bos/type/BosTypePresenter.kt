/*
 * Loads the job types for one unit from BosRepository and passes them to the view, keeping a
 * loading indicator visible until the request succeeds or fails. It also remembers the area group
 * chosen last, so that a later job-type selection reaches the view together with that group. init
 * has to run before start or fetch, otherwise no request is made.
 */
package com.brabetix.homeservice.ui.bos.type

import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class BosTypePresenter(val repository: BosRepository) : BasePresenterImpl<BosTypeContract.View>(), BosTypeContract.Presenter {

    var mUnitId: String? = null
    /**
     * Holds the last group passed to selectAreaType, and stays 0 until the first call.
     */
    var mGroupType = 0

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        if (mUnitId != null) {
            mView?.showLoading()
            // Both outcomes hide the loading indicator. An error is turned into a message by
            // showHttpError and shown through the view. Every view call is null-safe because mView
            // may be null when the result arrives.
            mCompositeDisposable +=
                    repository.getBosType(mUnitId!!)
                            .observe()
                            .subscribe({
                                mView?.bindJobTypes(it.items)
                                mView?.hideLoading()
                            }, {
                                mView?.showError(it.showHttpError())
                                mView?.hideLoading()
                            })
        }
    }

    override fun selectAreaType(groupType: Int) {
        mGroupType = groupType
    }

    override fun selectJobType(jobType: BosMenu) {
        mView?.launchBosDetail(mGroupType, jobType)
    }

    override fun destroy() {
    }

}
