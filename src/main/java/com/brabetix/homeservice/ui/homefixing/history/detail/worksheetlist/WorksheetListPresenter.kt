/*
 * Drives the worksheet screen by turning each view request into a repository call. Every method
 * follows the same pattern: it shows loading, subscribes to the repository stream, then hides
 * loading and passes either the result or a formatted error to the view. mView is nullable, so if
 * no view is attached when a response arrives, those calls are skipped. start and destroy do
 * nothing.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.api.homefixing.DocumentRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe

import io.reactivex.functions.Consumer

class WorksheetListPresenter(val repository: HomefixingRepository)
    : BasePresenterImpl<WorksheetListContract.View>(), WorksheetListContract.Presenter {

    override fun destroy() {
    }

    override fun start() {
    }

    override fun fetchData(unitId: String, taskId: String, worksheetId: String) {
        // Loading is shown before the request, so that both the success path and the error path
        // can hide it before binding.
        mView?.showLoading()
        repository.getWorksheetDetail(unitId, taskId, worksheetId)
                .observe()
                .subscribe(Consumer { response->
                    run {
                        mView?.hideLoading()
                        mView?.bindData(response.result!!)
                    }
                }, Consumer { error ->
                    run {
                        mView?.hideLoading()
                        // This val shadows the Throwable. The converted error's code and message
                        // are joined by one space, so code 500 with message Timeout shows as "500
                        // Timeout".
                        val error = error.getErrorMessage()
                        mView?.showError(error.code + " " + error.message)
                    }
                })
    }

    override fun quotationDetail(unitId: String, taskid: String) {
        mView?.showLoading()
        repository.getQuotationDetail(unitId, taskid)
                .observe()
                .subscribe(Consumer { response->
                    run {
                        mView?.hideLoading()
                        mView?.bindQuotation(response.result!!)
                    }
                }, Consumer { error ->
                    run {
                        mView?.hideLoading()
                        val error = error.getErrorMessage()
                        mView?.showError(error.code + " " + error.message)
                    }
                })
    }

    override fun accept(unitId: String, taskid: String, worksheetId: String) {
        mView?.showLoading()
        repository.getWorksheetAccept(unitId, taskid, worksheetId)
                .observe()
                .subscribe(Consumer { response->
                    run {
                        mView?.hideLoading()
                        // The response body is not read; success is reported only as
                        // bindResult(false).
                        mView?.bindResult(false)
                    }
                }, Consumer { error ->
                    run {
                        mView?.hideLoading()
                        val error = error.getErrorMessage()
                        mView?.showError(error.code + " " + error.message)
                    }
                })

    }

    /**
     * fxingID is forwarded as the second argument to repository.getDocument, the slot that the
     * other calls fill with a task id.
     */
    override fun getDocument(unitId: String, fxingID: String, worksheetId: String, document: DocumentRequest) {
        mView?.showLoading()
        repository.getDocument(unitId, fxingID, worksheetId, document)
                .observe()
                .subscribe(Consumer { response ->
                    run {
                        mView?.hideLoading()
                        // Only the first document string is bound. An empty list hides loading
                        // without calling bindPDF or showError.
                        if (response.result.size > 0)
                        mView?.bindPDF(response.result[0])
                    }
                }, Consumer { error ->
                    run {
                        mView?.hideLoading()
                        val error = error.getErrorMessage()
                        mView?.showError(error.code + " " + error.message)
                    }
                })
    }
}
