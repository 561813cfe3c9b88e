/*
 * Loads the smart parking status for one unit through the repository. init must store the unit id
 * before start, since fetch does nothing without it. Each fetch replaces smartParkingStatus with
 * the repository's new LiveData, so observers must attach after the call.
 */
package com.brabetix.homeservice.ui.parking.smartparking

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.parking.SmartParkingRepository
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus
import com.brabetix.homeservice.ui.base.CoroutineScopePresenter

class SmartParkingPresenter(val repository: SmartParkingRepository): CoroutineScopePresenter<SmartParkingContract.View>(),
    SmartParkingContract.Presenter {

    private var mUnitId: String? = null
    override var smartParkingStatus: MutableLiveData<Resource<SmartParkingStatus>>? = null

    override fun init(unitId: String) {
        this.mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
        // The repository is released before the base presenter's own cleanup.
        repository.destroy()
        super.destroy()
    }

    override fun fetch() {
        mUnitId?.let {
            smartParkingStatus = repository.getSmartParkingStatus(it)
        }
    }
}
