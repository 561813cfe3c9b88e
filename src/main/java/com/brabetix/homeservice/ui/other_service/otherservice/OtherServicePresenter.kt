/*
 * Loads the menu for a unit and reacts to menu taps on behalf of the view. init stores the unit id
 * and type that fetchData and selectType later read, so it must run first. Every network call
 * shows loading first and hides it in both the success and the error handler. All view calls go
 * through mView?, so they are skipped whenever mView is null.
 */
package com.brabetix.homeservice.ui.other_service.otherservice

import com.brabetix.homeservice.data.repository.other_service.OtherServiceRepository
import com.brabetix.homeservice.model.api.other_service.OtherServiceItem
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class OtherServicePresenter(private val otherServiceRepo: OtherServiceRepository) : BasePresenterImpl<OtherServiceContract.View>(), OtherServiceContract.Presenter {

    var unitId: String = ""
    var type: String = ""

    override fun init(unitId: String, type: String) {
        this.unitId = unitId
        this.type = type
    }

    override fun start() {}

    override fun destroy() {}

    override fun fetchData() {
        mView?.showLoading()
        // Only the cleaning type and the home extension and decoration type have a source; any
        // other type ends loading at once and reports No Service.
        if (type == Feature.OTHER_SERVICE_CLEANING_SERVICE) {
            otherServiceRepo.getCleaningService(unitId).observe().subscribe({
                mView?.hideLoading()
                mView?.bindMenu(it.result!!)
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
        } else if (type == Feature.OTHER_SERVICE_HOME_EXTENSION_AND_DECORATION) {
            otherServiceRepo.getExtensionService(unitId).observe().subscribe({
                mView?.hideLoading()
                mView?.bindMenu(it.result!!)
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
        } else {
            mView?.hideLoading()
            mView?.showError("No Service")
        }
    }

    /**
     * Dispatches on the item type, ignoring case, so "link" and "LINK" both open the web page; a
     * type matching none of the three branches does nothing.
     */
    override fun selectType(menu: OtherServiceItem) {
        if (menu.type.equals("LINK", ignoreCase = true)) {
            mView?.launchWeb(menu.url)
        } else if (menu.type.equals("PHONE_DIRECTORY", ignoreCase = true)) {
            mView?.showLoading()
            otherServiceRepo.getPhoneDirectories(unitId, menu.serviceSubTypeId).observe().subscribe({
                mView?.hideLoading()
                // The phone list is fetched only on tap, using the item's sub type id, and opened
                // under the item's display name.
                mView?.launchDirectory(menu.displayName, it.result as ArrayList<PhoneDirectory>)
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
        } else if (menu.type.equals("REQUEST", ignoreCase = true)) {
            mView?.launchRequest(menu.displayName, menu.serviceSubTypeId)
        }
    }
}
