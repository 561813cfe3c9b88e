/*
 * Presenter for the Trendy Wash home screen. It stores the unit and user ids from init, and start
 * fetches machines and credit from the repository into LiveData fields that the view observes.
 * findMachineById searches the machines already loaded, so it can only match once a machine list
 * is present.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class TrendyWashHomePresenter(
    val repository: TrendyWashRepository
) : BasePresenterImpl<TrendyWashHomeContract.View>(), TrendyWashHomeContract.Presenter {

    override var machines: MutableLiveData<Resource<List<TrendyWashMachine>>>? = null
    override var creditInfo: MutableLiveData<Resource<TrendyWashCredit>>? = null

    private var mUnitId: String? = null
    private var mUserId: String? = null

    override fun init(unitId: String, userId: String) {
        mUnitId = unitId
        mUserId = userId
    }

    override fun start() {
        fetchMachines()
        fetchCredit()
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun fetchMachines(isUpdate: Boolean) {
        // Both ids must be set by init first, or this does nothing. Each call replaces the field
        // with new repository LiveData, and observers attached to the old instance do not follow
        // it.
        mUnitId?.let {unitId ->
            mUserId?.let { userId ->
                machines = repository.getTrendyWashMachines(unitId, userId)
            }
        }
    }

    override fun fetchCredit(isUpdate: Boolean) {
        mUnitId?.let {unitId ->
            mUserId?.let { userId ->
                creditInfo = repository.getTrendyWashCredit(unitId, userId)
            }
        }
    }

    override fun findMachineById(machineNo: String?) {
        // Example: a scan of "A12" with a loaded machine whose machineNo is "A12" opens it; a null
        // number, no data yet, or no match shows "Machine not found".
        val machine = if (machineNo != null) machines?.value?.data?.find {
            it.machineNo == machineNo
        } else null
        if (machine != null) {
            mView?.launchMachine(machine)
        } else {
            mView?.showErrorNoTitle("Machine not found")
        }
    }
}
