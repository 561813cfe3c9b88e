/*
 * Loads one visitor pass for a unit and drives the detail screen through its view. init stores the
 * unit and visitor ids, which fetch, delete and stamp then pass to the repository; if start runs
 * before init, those calls go out with empty strings. Each request shows loading, hides it on
 * success or on error, and adds its subscription to the shared composite disposable. Only the
 * fetched visitor is cached for edit and getNameAndLicense, while the stamp result is rendered but
 * not stored.
 */
package com.brabetix.homeservice.ui.visitor.pass.detail

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toISO8601
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar

class VisitorPassDetailPresenter(val repository: VisitorPassRepository) : BasePresenterImpl<VisitorPassDetailContract.View>(), VisitorPassDetailContract.Presenter {

    private var mUnitId: String? = null
    private var mVisitor: Visitor? = null
    private var mVisitorId: String? = null

    /**
     * Joins name and plate with one space, for example "Ann AB123"; before a fetch succeeds, or
     * when both are null, the result is a single space.
     */
    override fun getNameAndLicense(): String {
        return StringBuilder()
            .append(mVisitor?.name ?: "")
            .append(' ')
            .append(mVisitor?.licensePlate ?: "")
            .toString()
    }

    override fun init(unitId: String, visitorId: String) {
        this.mUnitId = unitId
        this.mVisitorId = visitorId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
    }

    private fun fetch() {
        mView?.showLoading()
        mCompositeDisposable += repository
                .getVisitor(mUnitId ?: "", mVisitorId ?: "")
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    // This cached copy is what edit and getNameAndLicense read.
                    mVisitor = it

                    renderData(it)

                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun edit() {
        // Calling edit before a fetch succeeds, or after one fails, leaves mVisitor null and shows
        // the error message instead.
        if (mVisitor != null) {
            mView?.launchEdit(mVisitor!!)
        } else {
            mView?.showError("Something went wrong")
        }
    }

    override fun delete() {
        mView?.showLoading()
        mCompositeDisposable += repository
                .deleteVisitor(mUnitId ?: "", mVisitorId ?: "")
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.showSuccess()

                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun stamp() {
        // The request body is a Visitor built with only stampedAt given, set from the current
        // device time through toISO8601.
        val v = Visitor(stampedAt = Calendar.getInstance().time.toISO8601())
        mView?.showLoading()
        mCompositeDisposable += repository
                .stamp(mUnitId ?: "", mVisitorId ?: "", v)
                .observe()
                .subscribe({
                    mView?.hideLoading()

                    renderData(it)
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    private fun renderData(visitor: Visitor) {
        mView?.bindData(visitor)
        // The branches map check-in and stamp state: both null means not arrived, checked in but
        // not stamped means arrived, and both set means stamped. A stamp without a check-in
        // matches no branch, so only bindData runs.
        if (visitor.checkInAt == null && visitor.stampedAt == null) {
            mView?.showVisitorNotArrive()
        } else if (visitor.checkInAt != null && visitor.stampedAt == null) {
            mView?.showVisitorArrived()
        } else if (visitor.checkInAt != null && visitor.stampedAt != null) {
            mView?.showStamped()
        }
    }
}
