/*
 * Declares the view and presenter pair for a meter history detail screen: the presenter hands the
 * view a LiveData of history results to observe, and offers day or month pickers whose chosen date
 * comes back through fetchFromSelectedDate.
 */
package com.brabetix.homeservice.ui.meter.electric.detail

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterHistoryList
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

import java.util.Calendar

interface SmartElectricMeterDetailContract {

    interface View : BaseView {
        fun attachHistoryObserver(smartElectricMeterHistory: MutableLiveData<Resource<SmartElectricMeterHistoryList>>)
        fun bindData(history: SmartElectricMeterHistoryList)
        fun showLoading()
        fun hideLoading()
        fun showDatePicker(initialDate: Calendar)
        fun showMonthPicker(initialDate: Calendar)
        fun showSelectedDate(calendar: Calendar)
    }

    interface Presenter: BasePresenter<View> {
        /**
         * Every argument may be null, and the presenter falls back to its own defaults.
         */
        fun init(type: String?, unitId: String?, initDate: Calendar?)
        fun fetch()
        fun requestDatePicker()
        fun fetchFromSelectedDate(calendar: Calendar)
    }
}
