/*
 * Collects a visitor's details one field at a time, loads the unit's access options from the
 * authenticated API, and submits a one-time access request whose answer opens a QR screen. Fetch
 * does nothing until init has stored the unit id. Fetch caches the option list, and validate later
 * indexes into it by the position the view reports. Setters only store values; validate checks
 * them and calls submit when they pass. Every request joins a shared disposable set that destroy
 * clears.
 */
package com.brabetix.homeservice.ui.visitor.teohong

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.model.api.TextValue
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessOptions
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import org.joda.time.DateTime
import java.util.Calendar

class VisitorAccessPresenter: BasePresenterImpl<VisitorAccessContract.View>(), VisitorAccessContract.Presenter {

    private var mUnitId: String? = null
    private var mFirstName: String? = null
    private var mLastName: String? = null
    private var mIDCard: String? = null
    private var mTel: String? = null
    private var mDate: String? = null
    private var mAccessOptions: List<TextValue>? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
        // Clearing disposes pending fetch and submit calls, so their callbacks no longer reach the
        // view.
        mCompositeDisposable.clear()
    }

    /**
     * Skips silently when no repository is provided or init has not run.
     */
    override fun fetch() {
        ApiRepositoryProvider.provideApiAuthRepository { repository: ApiAuthRepository? ->
            if(repository != null  && mUnitId != null){
                mCompositeDisposable.add(
                    observe(repository.getVisitorAccessOptions(mUnitId!!))
                        .subscribe({ result: VisitorAccessOptions ->
                            if(result.accessOption != null) {
                                // The cached list must stay in the order shown to the view, so
                                // that the selected position maps to the right value.
                                mAccessOptions = result.accessOption
                                mView?.showAccessOptions(result.accessOption)
                            }
                            else
                                mView?.showError("")
                        }, { error: Throwable ->
                            mView?.showError(showHttpError(error))
                        })
                )
            }
        }
    }

    override fun setFirstName(firstName: String) {
        mFirstName = firstName
    }

    override fun setLastName(lastName: String) {
        mLastName = lastName
    }

    override fun setIDCard(idCard: String) {
        mIDCard = idCard
    }

    override fun setTel(tel: String) {
        mTel = tel
    }

    override fun setDate(calendar: Calendar) {
        // Joda's toString stores an ISO-8601 string with milliseconds and zone offset. mDate stays
        // null if never set, and validate does not check it.
        val date = DateTime(calendar.time)
        mDate = date.toString()
    }

    override fun validate(selectedOption: Int) {
        // All four checks run even after one fails, so each empty field shows its error at once,
        // not only the first.
        var error = false
        if(mFirstName.isNullOrEmpty()) {
            error = true
            mView?.showFirstNameError()
        }
        if(mLastName.isNullOrEmpty()) {
            error = true
            mView?.showLastNameError()
        }
        if(mIDCard.isNullOrEmpty()) {
            error = true
            mView?.showIDCardError()
        }
        if(mTel.isNullOrEmpty()) {
            error = true
            mView?.showTelError()
        }

        // If selectedOption is outside the fetched list, or options were never loaded, option
        // stays null and nothing is submitted, with no error shown.
        val option = mAccessOptions?.getOrNull(selectedOption)?.value
        if(!error && option != null) {
            // The date may still be null here. The request is always marked ONE_TIME.
            val param = VisitorAccessRequest(mFirstName, mLastName, mIDCard, mTel, mDate, option, VisitorAccessRequest.ONE_TIME)
            // The analytics event is sent before the network call, so it is logged even if
            // submission fails.
            mView?.sendEvent("VISITOR_ACCESS", "SELECT", "ACCESS_OPTION", "1", Pair("Option",option))
            submit(param)
        }
    }

    override fun submit(request: VisitorAccessRequest) {
        ApiRepositoryProvider.provideApiAuthRepository { repository: ApiAuthRepository? ->
            if(repository != null) {
                // Loading is shown before subscribing and hidden on both success and error.
                mView?.showLoading()
                mCompositeDisposable.add(
                    observe(repository.submitVisitorAccess(mUnitId?:"", request))
                        .subscribe({ result: VisitorAccessCode ->
                            mView?.hideLoading()
                            // A response without a code hides loading but shows nothing else.
                            if(result.code != null)
                                mView?.launchQR(result)
                        }, { error: Throwable ->
                            mView?.hideLoading()
                            mView?.showError(showHttpError(error))
                        })
                )
            }
        }
    }
}
