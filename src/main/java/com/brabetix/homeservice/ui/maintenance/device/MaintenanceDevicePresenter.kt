/*
 * Loads the maintenance plans for the device given in init and pushes the results to the view.
 * Each fetch first binds the device details at once. It then asks for the authenticated repository
 * and requests the plans by home unit id and device plan id. The subscriptions share one
 * composite, which destroy clears.
 */
package com.brabetix.homeservice.ui.maintenance.device

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.httpCode
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class MaintenanceDevicePresenter : BasePresenterImpl<MaintenanceDeviceContract.View>(), MaintenanceDeviceContract.Presenter {

    /**
     * Both are null until init runs. fetch and requestForDetail depend on them.
     */
    private var mHome: Hut? = null
    private var mDevice: MaintenanceDevice? = null
    override fun init(home: Hut, device: MaintenanceDevice?) {
        mHome = home
        mDevice = device
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        mView?.bindDeviceDetail(mDevice)
        // If no repository is provided, only the device details are bound and no loading state is
        // shown.
        ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
            if (apiRepository != null) {
                mView?.showLoading()
                // Missing ids are sent as empty strings rather than skipping the request. Adding
                // the subscription to the composite lets destroy cancel it.
                mCompositeDisposable.add(apiRepository.getMaintenancePlan(mHome?.unitId ?: "", mDevice?.planId ?: "")
                        .observe()
                        .subscribe({
                            mView?.hideLoading()
                            // An empty plan list shows the no-data state instead of an empty list.
                            if (it.isNotEmpty()) {
                                mView?.bindPlanDetail(it)
                            } else {
                                mView?.showNoData()
                            }

                        }, {
                            mView?.hideLoading()
                            mView?.showNoData()
                            // A 404 counts as having no plans, so it shows only the no-data state.
                            // Any other failure also shows an error alert.
                            if (it.httpCode != 404) {
                                mView?.showError(it.showHttpError())
                            }

                        }))
            }
        }


    }

    override fun requestForDetail(plan: MaintenancePlan) {
        // A plan tap before init is ignored silently.
        if (mHome != null) {
            mView?.launchDetail(mHome!!, plan)
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }
}
