/*
 * Any upgrade history failure hides the upgrade section on the view.
 */
package com.brabetix.homeservice.ui.home

class FetchHomeUpgradeErrorAction(private val fetchHomeUpgrade: FetchHomeUpgradeAction) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        fetchHomeUpgrade.presenter.mView?.hideHomeUpgrade()
    }
}
