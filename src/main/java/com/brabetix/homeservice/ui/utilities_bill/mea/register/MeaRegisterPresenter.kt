/*
 * Registers a contract account for a unit and parses scanned codes into account numbers. init sets
 * unitId first, and the view's text watcher fills ca. createCA sends both through the repository
 * and keeps the returned contract for the view's navigation.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.register

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.api.utilities.mea.MeaContractAccount
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCodeAPI
import com.brabetix.homeservice.util.observe
import io.reactivex.rxkotlin.plusAssign

class MeaRegisterPresenter(val repository: MeaRepository): BasePresenterImpl<MeaRegisterContract.View>(), MeaRegisterContract.Presenter {
    override var contract = MeaContract()
    override var ca = MeaContractAccount()
    override var unitId = ""

    override fun init(unitId: String) {
        this.unitId = unitId
    }

    override fun createCA() {
        mView?.showLoading()
        mCompositeDisposable += repository.createMeaContract(unitId, ca)
                .observe()
                .subscribe ({
                    mView?.hideLoading()

                    // Only the code 200_APP_SUCCESS stores the contract and navigates, and any
                    // other code just ends loading.
                    if (it.code == "200_APP_SUCCESS") {
                        contract = it.data
                        mView?.navigateToMeaHome()
                    }
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.getHttpCodeAPI())
                })
    }

    override fun decryptQR(code: String) {
        // This local is separate from the ca property and reaches it only through fillCA and the
        // view's watcher. It stays empty on a failed scan, so the field is cleared.
        var ca = ""
        // A scanned QR holds four lines separated by "\r"; the account number is the start of the second line
        if (code.length > 9) {
            // Trailing empty parts are dropped, so "A\r123456789012\rB\rC\r" still gives four
            // parts and yields 123456789.
            val split = code.split("\r".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A second line shorter than nine characters counts as a failed scan.
            if (split.size == 4 && split[1].length >= 9) ca = split[1].substring(0, 9) else mView?.showDialogScanFailed()
        } else if (code.matches("\\d+".toRegex()) && code.length == 9) {
            ca = code
        } else {
            mView?.showDialogScanFailed()
        }
        mView?.fillCA(ca)
    }

    override fun destroy() {
    }

    override fun start() {
    }
}
