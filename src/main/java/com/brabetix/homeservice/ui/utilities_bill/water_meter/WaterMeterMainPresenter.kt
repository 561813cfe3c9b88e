/*
 * Loads a unit's water meter data through the repository and drives the view: init must set unitId
 * before fetchApi, which shows loading and then either binds the list or shows the no-data state,
 * while start and destroy do nothing.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter

import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import io.reactivex.rxkotlin.plusAssign

class WaterMeterMainPresenter(val repository: WaterMeterRepository) :
    BasePresenterImpl<WaterMeterMainContract.View>(), WaterMeterMainContract.Presenter {

    override var unitId: String = ""

    override fun init(unitId: String) {
        this.unitId = unitId
    }

    override fun start() {

    }

    override fun fetchApi() {
        mView?.showLoading()
        mCompositeDisposable += repository.getUnitWaterMeter(unitId).observe()
            .subscribe(
                { waterMeterData ->
                    mView?.hideLoading()
                    // The no-data state covers three cases: a code other than the success string,
                    // an empty list, and an error in the failure callback.
                    if (waterMeterData.code == "200_APP_SUCCESS" && waterMeterData.data.isNotEmpty()) {
                        mView?.bindData(waterMeterData.data.toMutableList())
                    } else {
                        mView?.showNoData()
                    }
                },
                {
                    mView?.hideLoading()
                    mView?.showNoData()
                }
            )
    }

    override fun destroy() {

    }

}
