/*
 * Defines the two sides of the water meter history screen. The presenter is set up with a type, a
 * unit and an optional date, and then fetches. The view receives a LiveData to observe, and a
 * picked date flows back through fetchFromSelectedDate.
 */
package com.brabetix.homeservice.ui.meter.water.detail

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterHistoryList
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Calendar

interface SmartWaterMeterDetailContract {

    interface Presenter: BasePresenter<View> {
        fun init(type: String?, unitId: String?, initDate: Calendar?)
        fun fetch()
        fun requestDatePicker()
        fun fetchFromSelectedDate(calendar: Calendar)
    }

    interface View: BaseView {
        /**
         * The view observes and renders this LiveData itself; the presenter only supplies it.
         */
        fun attachHistoryObserver(smartWaterMeterHistory: MutableLiveData<Resource<SmartWaterMeterHistoryList>>)
        fun showSelectedDate(calendar: Calendar)
        fun showDatePicker(calendar: Calendar)
        fun showMonthPicker(calendar: Calendar)
        fun showLoading()
        fun hideLoading()
        fun bindData(history: SmartWaterMeterHistoryList)
    }
}
