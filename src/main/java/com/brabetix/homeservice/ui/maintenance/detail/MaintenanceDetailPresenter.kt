/*
 * Shows one maintenance plan and its accessory's HTML page for a home, and records that
 * accessory's maintenance as done. init must run before start or submit, because both dereference
 * the stored home with !!. fetch binds the plan, either the one passed in or one loaded by id, and
 * also loads the accessory page; submit posts a completion timestamp.
 */
package com.brabetix.homeservice.ui.maintenance.detail

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDetailSubmit
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class MaintenanceDetailPresenter : BasePresenterImpl<MaintenanceDetailContract.View>(), MaintenanceDetailContract.Presenter {
    var mHome: Hut? = null
    var mPlan: MaintenancePlan? = null
    var mPlanId: String? = null
    var mAccessoryId: String? = null

    /**
     * A supplied plan takes priority over planId in fetch, and accessoryId picks the matching plan
     * from a loaded list.
     */
    override fun init(home: Hut, accessoryId: String, planId: String?, plan: MaintenancePlan?) {
        this.mHome = home
        this.mPlan = plan
        this.mPlanId = planId
        this.mAccessoryId = accessoryId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
    }

    override fun fetch() {
        // Nothing below runs when the provider yields a null repository, so the view then gets no
        // call.
        ApiRepositoryProvider.provideApiAuthRepository { api ->
            api?.let {
                if(mPlan != null)
                    mView?.bindData(mPlan)
                else if(mPlanId != null)
                    // Binds the first loaded plan whose accessoryId equals mAccessoryId, or null
                    // if none match; for example, with plans for accessories A and B and
                    // mAccessoryId B, B's plan is bound. Errors here reach no view method.
                    mCompositeDisposable.add(
                            it.getMaintenancePlan(mHome?.unitId ?: "", mPlanId ?: "").observe().subscribe({ r ->
                                mView?.bindData(r.filter { it.accessoryId == mAccessoryId }.getOrNull(0))
                            }, {}))

                // Runs in every case, so with a planId it is in flight alongside the plan request,
                // and the two can finish in either order.
                mCompositeDisposable.add(
                        it.getMaintenanceAccessory(mHome!!.unitId, mPlan?.accessoryId ?: mAccessoryId ?: "").observe().subscribe({ r ->
                            mView?.showWeb(r.html ?: "")
                        }, {
                            e -> mView?.showError(e.showHttpError())
                        })
                )
            }
        }
    }

    override fun submit() {
        ApiRepositoryProvider.provideApiAuthRepository { api ->
            api?.let {
                // Success reports the accessoryId from init even when the plan's id was sent, and
                // the timestamp is the current UTC time as ISO-8601 text.
                mView?.showLoading()
                // Uses the plan's accessoryId, falling back to the one from init.
                it.submitMaintenanceAccessory(mHome!!.unitId, mPlan?.accessoryId ?: mAccessoryId ?: "", MaintenanceDetailSubmit(DateTime.now(DateTimeZone.UTC).toString())).observe().subscribe({ r ->
                    mView?.showSubmitSuccess(mAccessoryId ?: "")
                }, { e ->
                    mView?.showError(e.showHttpError())
                })
            }
        }
    }
}
