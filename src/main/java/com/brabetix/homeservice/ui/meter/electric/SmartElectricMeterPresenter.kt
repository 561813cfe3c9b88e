/*
 * Loads the smart electric meter data for one unit and hands it to the view. `init` stores the
 * unit id, and `start` runs `fetch`. `fetch` asks the repository for the latest reading, the
 * summary and the incidents, then passes all three to the view's `attachFetchingObserver`.
 */
package com.brabetix.homeservice.ui.meter.electric

import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.ui.base.CoroutineScopePresenter
import com.brabetix.homeservice.util.toISO8601
import java.util.Calendar

class SmartElectricMeterPresenter(val repository: SmartMeterRepository) : CoroutineScopePresenter<SmartElectricMeterContract.View>(), SmartElectricMeterContract.Presenter {

    var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        // The repository is destroyed before each new set of requests, and again in `destroy`.
        repository.destroy()

        // Nothing is requested if `init` was never called or if no view is attached.
        mUnitId?.let {
            mView?.apply {
                val lastMeter = repository.getSmartElectricMeterLast(it, "default", "${Calendar.getInstance().time.toISO8601()}")
                val meterSummary = repository.getSmartElectricMeterSummary(it, "default", "${Calendar.getInstance().time.toISO8601()}")
                val incident = repository.getSmartElectricIncidents(it, "default")
                attachFetchingObserver(lastMeter, meterSummary, incident)
            }
        }
    }

    override fun destroy() {
        repository.destroy()
    }
}
