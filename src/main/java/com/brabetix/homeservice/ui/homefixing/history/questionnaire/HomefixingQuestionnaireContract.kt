/*
 * The view receives a fetched Questionnaire through bindData and a completion signal through
 * bindResult. The presenter takes the unit, job and worksheet ids for loading and, with a
 * QuestionnaireRequest, for submitting.
 */
package com.brabetix.homeservice.ui.homefixing.history.questionnaire

import com.brabetix.homeservice.model.Questionnaire
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireRequest
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomefixingQuestionnaireContract {
    interface View : BaseView {
        fun bindData(item: Questionnaire)
        fun bindResult()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(unitId:String, jobId:String, worksheetId:String)
        fun setQuestionnaire(unitId:String, jobId:String, worksheetId:String, item: QuestionnaireRequest)
    }
}
