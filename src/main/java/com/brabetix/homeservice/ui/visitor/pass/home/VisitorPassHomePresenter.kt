/*
 * Loads the visitors of one unit from the repository and reports the result to the attached view.
 * init stores the unit id and start runs a single fetch, whose subscription is held in
 * mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.visitor.pass.home

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class VisitorPassHomePresenter(val repository: VisitorPassRepository) : BasePresenterImpl<VisitorPassHomeContract.View>(),
    VisitorPassHomeContract.Presenter {

    private var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {}

    private fun fetch() {
        mView?.showLoading()
        // Falls back to an empty id when init was never called. Every view call uses mView?., so
        // results that arrive after the view is gone are dropped.
        mCompositeDisposable += repository.getVisitors(mUnitId ?: "")
            .observe()
            .subscribe( { list ->
                mView?.hideLoading()

                // isNullOrEmpty sends both a null list and an empty list to showNoData.
                if (!list.isNullOrEmpty()) {
                    mView?.bindData(list)
                } else {
                    mView?.showNoData()
                }
            }, { e ->
                mView?.hideLoading()
                mView?.showError(e.showHttpError())
            })
    }
}
