/*
 * Declares the contract between a bill screen and its presenter. The presenter receives a unit id
 * and ca through init, then fetchApi loads billing, history and messages. It keeps each result in
 * its properties and hands it to the view through the bind and setup callbacks. The view shows and
 * hides loading around each request.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea

import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MeaMainContract {

    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun setupChart(history: ArrayList<MeaHistory>)
        fun bindChart(history: ArrayList<MeaHistory>, typeChart: Int)
        fun bindBilling(billing: MeaBilling)
        fun bindAnnouncement(announcementList: ArrayList<MeaMessage>)
    }

    interface Presenter: BasePresenter<View> {
        /**
         * Must run before fetchApi, because fetchApi sends these two values to every request.
         */
        fun init(unitId: String, ca: String)
        fun fetchApi()
        val unitId: String
        val ca: String
        val billing: MeaBilling
        val history: ArrayList<MeaHistory>
        val message: ArrayList<MeaMessage>
    }
}
