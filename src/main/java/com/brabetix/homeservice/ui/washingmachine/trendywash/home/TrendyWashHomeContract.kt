/*
 * Defines how the Trendy Wash home screen and its presenter talk to each other. The view draws the
 * machine list, the credit balance, loading and errors, and opens the scanner or a machine. The
 * presenter keeps the ids given to init, loads machines and credit into LiveData that the view
 * observes, and looks up scanned machine numbers.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TrendyWashHomeContract {

    interface View : BaseView {
        fun bindData(machines: List<TrendyWashMachine>)
        fun showCredit(remainCredits: String)
        fun showLoading()
        fun hideLoading()
        fun launchQRScanner()
        fun launchMachine(machine: TrendyWashMachine)
        fun showErrorNoTitle(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String, userId: String)
        fun fetchMachines(isUpdate: Boolean = false)
        fun fetchCredit(isUpdate: Boolean = false)
        fun findMachineById(machineNo: String?)

        /**
         * Both holders stay null until a fetch assigns them, so observers must attach after the
         * fetches run.
         */
        var machines: MutableLiveData<Resource<List<TrendyWashMachine>>>?
        var creditInfo: MutableLiveData<Resource<TrendyWashCredit>>?
    }
}
