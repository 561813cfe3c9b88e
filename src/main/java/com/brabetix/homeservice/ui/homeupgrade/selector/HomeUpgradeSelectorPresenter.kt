/*
 * Loads the home-upgrade rooms for one unit and keeps the user's hardware choices, so the view can
 * show a running total and open the summary screen. init must run before start, addOrderToList and
 * requestSummary can use the unit id. start fetches the room list through the authenticated
 * repository and keeps a copy for the summary step. Each choice is stored in one map, and the
 * total is rebuilt from that whole map after every change.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class HomeUpgradeSelectorPresenter : BasePresenterImpl<HomeUpgradeSelectorContract.View>(), HomeUpgradeSelectorContract.Presenter {

    /**
     * This is lateinit, so any call before init(unitId) throws when the unit id is read.
     */
    lateinit var mUnitId: String
    var mHomeUpgradeRoom: ArrayList<HomeUpgradeRoom>? = null

    /**
     * The key is (hardware id, room id), so the same hardware picked in two rooms counts twice.
     * Adding it again in the same room replaces the earlier entry.
     */
    val mHardwareList = HashMap<Pair<String, String>, HomeUpgradeHardware>()

    override fun init(unitId: String) {
        this.mUnitId = unitId
    }

    override fun start() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.run {
                mCompositeDisposable.add(getHomeUpgradeList(mUnitId)
                        .observe()
                        .subscribe({
                            // The copy is what requestSummary hands on. It stays null until a
                            // fetch succeeds.
                            mHomeUpgradeRoom = ArrayList(it)
                            mView?.hideLoading()
                            mView?.bindData(it)
                        }, {
                            mView?.hideLoading()
                            mView?.showError(it.showHttpError())
                        }))
            }
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun addOrderToList(hardware: HomeUpgradeHardware) {
        // Hardware with no roomId is not stored, but the total is still recalculated and shown.
        hardware.roomId?.run { mHardwareList[Pair(hardware.id, this)] = hardware }

        calculateTotalPrice()
    }

    override fun requestSummary() {
        // If the room list has not loaded or the fetch failed, the summary is not launched.
        mHomeUpgradeRoom?.let {
            mView?.launchSummary(it, mUnitId)
        }
    }


    private fun calculateTotalPrice() {
        // Filter out order with amount = 0
        val hardwareList = mHardwareList
                .filterValues { it.amount != 0 }
                .values

        // For example, entries with price 150.0 × amount 2 and price 99.5 × amount 1 give 399.5.
        // Every entry with a non-zero amount must have a price, or this line throws.
        val totalPrice = hardwareList.map { it.price!! * it.amount }.sum()

        mView?.showTotalPrice(totalPrice)
    }
}
