/*
 * Keeps the history given to init. On start, it first binds the history to the view, then groups
 * its hardware items by room name into a map for the order list.
 */
package com.brabetix.homeservice.ui.homeupgrade.myorder

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class HomeUpgradeMyOrderPresenter: BasePresenterImpl<HomeUpgradeMyOrderContract.View>(), HomeUpgradeMyOrderContract.Presenter {

    /**
     * Calling start before init throws, because this lateinit property is still unset.
     */
    private lateinit var mHistory: HomeUpgradeHistory

    override fun init(history: HomeUpgradeHistory) {
        mHistory = history
    }

    override fun start() {
        mView?.bindData(mHistory)
        val summary = HashMap<String, List<HomeUpgradeHardware>>()
        mHistory.items?.forEach {
            // Items without a room fall under the empty-string key, and items without hardware are
            // skipped. For example, two Kitchen items and one roomless item give "Kitchen" with
            // two entries and "" with one.
            val roomName = it?.room?.name ?: ""

            if (it?.hardware != null) {
                if (summary.get(roomName) == null) {
                    summary.put(roomName, ArrayList())
                }
                val item = it.hardware
                // The amount is written onto the hardware object itself, and a null amount becomes
                // 0.
                item.amount = it.amount ?: 0
                (summary.get(roomName) as MutableList<HomeUpgradeHardware>?)?.add(item)
            }
        }
        mView?.bindOrderList(summary)
    }

    override fun destroy() {
    }
}
