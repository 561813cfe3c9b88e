/*
 * Runs the home-fixing history detail requests against the repository and forwards each outcome to
 * the attached view. Every method follows the same shape: show loading, subscribe to the
 * repository call, then hide loading in both the success and the error branch before binding the
 * result or showing an error. View calls use safe calls, so a response that arrives while no view
 * is attached does nothing.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.detail

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.api.homefixing.DocumentRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe

class HomefixingHistoryDetailPresenter(val repository: HomefixingRepository) : BasePresenterImpl<HomefixingHistoryDetailContract.View>(), HomefixingHistoryDetailContract.Presenter {

    override fun start() {}

    override fun fetchData(unitId: String, taskId: String) {
        mView?.showLoading()
        repository.getHomeFixingHistoriesDetail(unitId, taskId).observe().subscribe({ response ->
            mView?.hideLoading()
            mView?.bindData(response.result!!)
        }, {
            mView?.hideLoading()
            // Errors are shown as code then message, so code 404 with message "Not found" becomes
            // "404 Not found".
            val errorMessage = getErrorMessage(it)
            mView?.showError("${errorMessage.code} ${errorMessage.message}")
        })
    }

    override fun quotationDetail(unitId: String, taskid: String) {
        mView?.showLoading()
        repository.getQuotationDetail(unitId, taskid).observe().subscribe({ response ->
            mView?.hideLoading()
            mView?.bindQuotation(response.result!!)
        }, {
            mView?.hideLoading()
            val errorMessage = getErrorMessage(it)
            mView?.showError("${errorMessage.code} ${errorMessage.message}")
        })
    }

    override fun accept(unitId: String, taskid: String, worksheetId: String) {
        mView?.showLoading()
        repository.getWorksheetAccept(unitId, taskid, worksheetId).observe().subscribe({
            mView?.hideLoading()
            // A successful accept always reports false, so this path never tells the view to go
            // back to the main screen.
            mView?.bindResult(false)
        }, {
            mView?.hideLoading()
            val errorMessage = getErrorMessage(it)
            mView?.showError("${errorMessage.code} ${errorMessage.message}")
        })
    }

    override fun getDocument(unitId: String, fxingID: String, worksheetId: String, document: DocumentRequest) {
        mView?.showLoading()
        repository.getDocument(unitId, fxingID, worksheetId, document).observe().subscribe({ response ->
            mView?.hideLoading()
            // Only the first returned document is bound; an empty result hides the loading
            // indicator and binds nothing.
            if(response.result.size > 0) mView?.bindPDF(response.result[0])

        }, {
            mView?.hideLoading()
            val errorMessage = getErrorMessage(it)
            mView?.showError("${errorMessage.code} ${errorMessage.message}")
        })
    }

    override fun destroy() {
    }
}
