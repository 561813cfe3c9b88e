/*
 * Runs the Orvibo login and turns its result into view updates. login shows loading and hands the
 * credentials to the repository with one success callback and one failure callback. On success, a
 * non-null unitId first stores an OrviboHome record in a coroutine and then returns to the main
 * dispatcher. A null unitId goes straight to home control. Every view call goes through mView?, so
 * it is skipped when no view is attached.
 */
package com.brabetix.homeservice.ui.automation.orvibo.login

import com.brabetix.homeservice.data.repository.orvibo.OrviboRepository
import com.brabetix.homeservice.model.database.orvibo.OrviboHome
import com.brabetix.homeservice.ui.base.CoroutineScopePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrviboLoginPresenter(val orviboRepository: OrviboRepository) : CoroutineScopePresenter<OrviboLoginContract.View>(), OrviboLoginContract.Presenter {

    override fun login(unitId: String?, username: String, password: String) {
        mView?.showLoading()
        orviboRepository.login(username, password, {

            if (unitId != null) {
                launch {
                    // The record stores the value returned by getPasswordMD5() instead of the
                    // password argument, and home control is only launched after this insert
                    // finishes.
                    orviboRepository.insertOrviboHome(OrviboHome(unitId, username, orviboRepository.getPasswordMD5()))

                    withContext(Dispatchers.Main) {
                        mView?.hideLoading()
                        mView?.launchOrviboHomeControl()
                    }
                }
            } else {
                mView?.hideLoading()
                mView?.launchOrviboHomeControl()
            }

        }, {
            // The failure value from the repository is passed through to the view unchanged.
            mView?.hideLoading()
            mView?.showError(it)
        })
    }

}
