/*
 * Fetches the quotation document URL through HomefixingRepository for QuotationFragment. The
 * request is bracketed by the view's loading indicator, and both an empty answer and a failed
 * request end in an error message.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.quotation

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe

import io.reactivex.rxkotlin.plusAssign

class QuotationPresenter(val repository: HomefixingRepository) : BasePresenterImpl<QuotationContract.View>(), QuotationContract.Presenter {

    /**
     * Nothing happens at start; the document is fetched only on request.
     */
    override fun start() {}

    /**
     * Asks for the quotation document of the job; its URL goes to the view, and an answer without
     * one is an error.
     */
    override fun getQuotation(unitId: String, taskid: String) {
        mView?.showLoading()
        mCompositeDisposable += repository.getQuotation(unitId, taskid)
                .observe()
                .subscribe({ response ->
                    mView?.hideLoading()
                    val url = response.result
                    // An answer without a URL is shown as code and message; for example, code 200
                    // with message OK gives "200 OK".
                    if (url.isNullOrEmpty()) mView?.showError("${response.code} ${response.message}")
                    else mView?.bindData(url)
                }, {
                    mView?.hideLoading()
                    val errorMessage = it.getErrorMessage()
                    mView?.showError("${errorMessage.code} ${errorMessage.message}")
                })
    }

    override fun destroy() {}
}
