/*
 * Defines the presenter and view roles for the screen that operates a single machine. init hands
 * the unit, user and machine to the presenter. The presenter answers through the View methods with
 * availability, price, countdown and alarm updates.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachineStart
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TrendyWashMachineContract {

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String, userId: String, machine: TrendyWashMachine)

        fun calculatePriceFromTime(second: Int)

        fun startCountDown(seconds: Int)

        /**
         * The start request's outcome arrives wrapped in Resource through the returned LiveData,
         * which may be null.
         */
        fun startMachine(): MutableLiveData<Resource<TrendyWashMachineStart>>?
    }


    interface View : BaseView {
        fun updateCountDownTime(totalSecs: Int)

        fun bindData(machine: TrendyWashMachine)

        fun setNotificationAlarm(seconds: Int, machine: TrendyWashMachine?)

        fun showCalculatedPrice(price: Int)

        fun showMachineAvailable()

        fun showMachineBusy()

        fun showMachineStarting()
    }
}
