/*
 * Loads three data sets for one unit and ca, stores them, and passes each to the view as it
 * arrives. init sets the identifiers, and fetchApi then starts the billing, history and message
 * requests. Each subscription goes into the shared composite disposable. Each success handler
 * updates the matching property before calling the view. History and messages are added to lists
 * that are never cleared, so a second fetchApi appends the same entries again.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCodeAPI
import com.brabetix.homeservice.util.observe

import io.reactivex.rxkotlin.plusAssign

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MeaMainPresenter (val repository: MeaRepository): BasePresenterImpl<MeaMainContract.View>(), MeaMainContract.Presenter {

    /**
     * Both stay empty until init is called, so calling fetchApi first sends empty strings.
     */
    override var unitId = ""
    override var ca = ""

    override var billing = MeaBilling()
    override val history = ArrayList<MeaHistory>()
    override var message = ArrayList<MeaMessage>()

    override fun init(unitId: String, ca: String) {
        this.unitId = unitId
        this.ca = ca
    }

    override fun fetchApi() {
        // Each load call returns as soon as it subscribes, so the coroutine does not wait for any
        // response and the three requests are in flight together.
        GlobalScope.launch(Dispatchers.Main) {
            loadBilling()
            loadHistory()
            loadMessage()
        }
    }

    private fun loadBilling() {
        mView?.showLoading()
        // The subscription is added to the composite disposable so that it can be disposed with
        // the others held there.
        mCompositeDisposable += repository.getMeaBilling(unitId, ca)
            .observe()
            .subscribe({ response ->
                mView?.hideLoading()
                // Only this code updates billing; any other code hides loading without binding
                // data or showing an error.
                if(response.code == "200_APP_SUCCESS") {
                    billing = response.data
                    mView?.bindBilling(billing)
                }
            }, {
                mView?.hideLoading()
                mView?.showError(it.getHttpCodeAPI())
            })
    }

    private fun loadHistory() {
        mView?.showLoading()
        mCompositeDisposable += repository.getMeaHistory(unitId, ca)
            .observe()
            .subscribe({ response ->
                mView?.hideLoading()
                if(response.code == "200_APP_SUCCESS") {
                    history.addAll(response.data)
                    mView?.setupChart(history)
                }
            }, {
                mView?.hideLoading()
                // Even on failure the chart is set up with whatever history already holds, which
                // is empty on the first call.
                mView?.setupChart(history)
                mView?.showError(it.getHttpCodeAPI())
            })
    }

    private fun loadMessage() {
        mView?.showLoading()
        mCompositeDisposable += repository.getMeaMessage(unitId, ca)
            .observe()
            .subscribe({ response ->
                mView?.hideLoading()
                if(response.code == "200_APP_SUCCESS") {
                    message.addAll(response.data)
                    mView?.bindAnnouncement(message)
                }
            }, {
                mView?.hideLoading()
                mView?.showError(it.getHttpCodeAPI())
            })
    }

    override fun start() {}

    override fun destroy() {}
}
