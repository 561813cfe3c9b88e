/*
 * Maps the installation status in an upgrade history to one of three view states.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgrade
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory

class FetchHomeUpgradeHistoryAction(private val fetchHomeUpgrade: FetchHomeUpgradeAction) : Function1<HomeUpgradeHistory, Unit> {
    override fun invoke(history: HomeUpgradeHistory) {
        // Awaiting appointment shows waiting and awaiting installation shows the appointment; a
        // null installation or any other status shows the plain upgrade.
        when (history.installation?.status) {
            HomeUpgrade.AWAITING_APPOINTMENT -> fetchHomeUpgrade.presenter.mView?.showHomeUpgradeWaiting(history)
            HomeUpgrade.AWAITING_INSTALLATION -> fetchHomeUpgrade.presenter.mView?.showHomeUpgradeAppointment(history)
            else -> fetchHomeUpgrade.presenter.mView?.showHomeUpgrade()
        }
    }
}
