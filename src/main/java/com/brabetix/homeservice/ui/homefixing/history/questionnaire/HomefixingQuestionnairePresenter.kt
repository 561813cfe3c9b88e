/*
 * Loads a questionnaire for a unit and job, and submits its answers. When a worksheet id is given
 * it uses the worksheet-scoped repository calls, and otherwise the job-level ones. Each request
 * shows the view's loading state first and hides it on both success and error, so the spinner does
 * not stay up after a response. Failures reach the view as the text produced by showHttpError.
 */
package com.brabetix.homeservice.ui.homefixing.history.questionnaire

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class HomefixingQuestionnairePresenter(val repository: HomefixingRepository)
    : BasePresenterImpl<HomefixingQuestionnaireContract.View>(), HomefixingQuestionnaireContract.Presenter {

    override fun start() { }

    override fun destroy() { }

    /**
     * An empty worksheetId selects the job-level query built from unitId and jobID alone. Any
     * other value, for example "W1", adds the worksheet to the request. On success the result is
     * bound before loading is hidden.
     */
    override fun fetchData(unitId: String, jobID: String, worksheetId:String) {
        mView?.showLoading()
        if(worksheetId.isNotEmpty()) {
            observe(repository.getWorksheetQuestionnaire(unitId, jobID, worksheetId))
                .subscribe({ response ->
                    mView?.bindData(response.result)
                    mView?.hideLoading()
                }, { e ->
                    mView?.hideLoading()
                    mView?.showError(e.showHttpError())
                })
        }else{
            observe(repository.getQuestionnaire(unitId, jobID))
                .subscribe({ response ->
                    mView?.bindData(response.result)
                    mView?.hideLoading()
                }, { e ->
                    mView?.hideLoading()
                    mView?.showError(e.showHttpError())
                })
        }
    }

    /**
     * This uses the same worksheet rule as fetchData. On success the view only gets bindResult,
     * because the response body is never read.
     */
    override fun setQuestionnaire(unitId: String, jobID: String,worksheetId:String, q: QuestionnaireRequest) {
        mView?.showLoading()
        if(worksheetId.isNotEmpty()){
            observe(repository.setWorksheetQuestionnaire(unitId, jobID,worksheetId, q))
                .subscribe({ response ->
                    mView?.hideLoading()
                    mView?.bindResult()
                }, { e ->
                    mView?.hideLoading()
                    mView?.showError(e.showHttpError())
                })
        }else{
            observe(repository.setQuestionnaire(unitId, jobID, q))
                .subscribe({ response ->
                    mView?.hideLoading()
                    mView?.bindResult()
                }, { e ->
                    mView?.hideLoading()
                    mView?.showError(e.showHttpError())
                })
        }
    }
}
