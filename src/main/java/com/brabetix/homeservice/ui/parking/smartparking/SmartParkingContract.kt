/*
 * Defines the two sides of the smart parking screen. The view renders results and loading state,
 * and the presenter holds the unit id and exposes the status LiveData that the view observes.
 */
package com.brabetix.homeservice.ui.parking.smartparking

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SmartParkingContract {

    interface View: BaseView {
        fun setFetchingObserver(data: MutableLiveData<Resource<SmartParkingStatus>>)
        fun bindData(smartParkingStatus: SmartParkingStatus)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {
        /**
         * Null until a fetch has run for a known unit id.
         */
        var smartParkingStatus: MutableLiveData<Resource<SmartParkingStatus>>?

        fun init(unitId: String)
        fun fetch()
    }
}
