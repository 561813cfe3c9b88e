/*
 * Defines the view and presenter pair for registering a contract account. The view shows loading,
 * dialogs and the scanned number and navigates on success, while the presenter holds the unit id,
 * the account being edited and the created contract.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.register

import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.api.utilities.mea.MeaContractAccount
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MeaRegisterContract {
    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun fillCA(ca: String)
        fun navigateToMeaHome()
        fun showDialogScanFailed()
    }

    interface Presenter: BasePresenter<View> {
        fun init(unitId: String)
        fun createCA()
        fun decryptQR(code: String)
        val contract: MeaContract
        val ca: MeaContractAccount
        val unitId: String
    }
}
