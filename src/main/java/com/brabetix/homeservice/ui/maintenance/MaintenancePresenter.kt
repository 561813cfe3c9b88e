/*
 * Drives the maintenance screen for one home: init stores the home, start calls fetch, and fetch
 * loads the home's devices and its nearest plan in two independent requests, switching the view's
 * loading, bound and empty states for each. The device result is kept in mDevices and also pushed
 * once into an AsyncSubject. This lets requestToLaunchDevice find a plan's device right away, or
 * after loading finishes. Subscriptions made in fetch go into the composite disposable that
 * destroy clears.
 */
package com.brabetix.homeservice.ui.maintenance

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCode
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.subjects.AsyncSubject

class MaintenancePresenter: BasePresenterImpl<MaintenanceContract.View>(), MaintenanceContract.Presenter {

    /**
     * Must be set by init before start, since fetch does nothing while it is null.
     */
    var mHome: Hut? = null

    /**
     * Stays null when the device request fails or returns an empty list.
     */
    var mDevices: List<MaintenanceDevice>? = null

    // Emits the device list once loaded, so launch requests made before the fetch finishes can still be served
    val mDeviceObservable = AsyncSubject.create<List<MaintenanceDevice>>()

    override fun init(home: Hut) {
        mHome = home
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null && mHome != null) {
                mView?.showLoadingDevice()
                mCompositeDisposable.add(it.getMaintenanceDevice(mHome!!.unitId)
                        .observe()
                        .subscribe({
                            mView?.hideLoadingDevice()
                            if (!it.isEmpty()) {
                                mDevices = it
                                mView?.bindDevice(it)
                            } else {
                                mView?.showEmptyDevice()
                            }
                            // Completing right after onNext makes the AsyncSubject replay this
                            // list to later subscribers; on error the subject never emits, so
                            // waiting launch requests get no answer.
                            mDeviceObservable.onNext(it)
                            mDeviceObservable.onComplete()
                        }, {
                            mView?.hideLoadingDevice()
                            mView?.showEmptyDevice()
                            // A 404 is treated as simply having no devices, so only other failures
                            // show an error.
                            if (it.getHttpCode() != 404) {
                                mView?.showError(it.showHttpError())
                            }
                        }))

                mView?.showLoadingPlan()
                mCompositeDisposable.add(it.getNearestMaintenancePlan(mHome!!.unitId)
                        .observe()
                        .subscribe({
                            mView?.hideLoadingPlan()
                            if (!it.isEmpty()) {
                                mView?.bindPlan(it)
                            } else {
                                mView?.showEmptyPlan()
                            }
                        }, {
                            mView?.hideLoadingPlan()
                            mView?.showEmptyPlan()
                            if (it.getHttpCode() != 404) {
                                mView?.showError(it.showHttpError())
                            }
                        }))
            }
        }
    }

    override fun requestToLaunchDevice(planId: String) {
        if (mDevices != null) {
            // Takes the first device whose planId matches; with no match nothing is launched.
            val device = mDevices?.firstOrNull { it.planId == planId }
            if (mHome != null && device != null) {
                mView?.launchDevice(mHome!!, device)
            }
        } else if(mView != null) {
            // Fires at most once, when the subject completes with the fetched list.
            mDeviceObservable.observe().subscribe({
                val device = it.firstOrNull { it.planId == planId }
                if (mHome != null && device != null) {
                    mView?.launchDevice(mHome!!, device)
                }
            }, {
            })
        }
    }

    override fun requestToLaunchDetail(plan: MaintenancePlan) {
        // Plans without an accessoryId cannot open the detail screen.
        if (mHome != null && plan.accessoryId != null) {
            mView?.launchDetail(mHome!!, plan.accessoryId, null, plan)
        }
    }

    override fun destroy() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // fetch can add new ones.
        mCompositeDisposable.clear()
    }
}
