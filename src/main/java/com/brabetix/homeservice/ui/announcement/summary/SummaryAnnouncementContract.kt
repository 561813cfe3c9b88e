/*
 * Declares the view and presenter roles for the summary screen. The view accepts summary rows,
 * toggles a loading indicator and resolves string resources, and the presenter exposes fetchData.
 */
package com.brabetix.homeservice.ui.announcement.summary

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SummaryAnnouncementContract {

    interface View : BaseView {
        fun addDataAt(position: Int, summary: SummaryItem)
        fun addData(summary: SummaryItem)
        fun showLoading()
        fun hideLoading()
        fun getString(stringRes: Int): String
    }

    interface Presenter: BasePresenter<View> {
        fun fetchData()
    }
}
