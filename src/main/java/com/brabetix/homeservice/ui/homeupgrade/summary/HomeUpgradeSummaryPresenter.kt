/*
 * Builds the home-upgrade summary from the rooms given to init, which must run first because start
 * and requestNextStep read lateinit fields and throw before they are set. start groups hardware
 * with a positive amount by room name for the view, then reports the total price; requestNextStep
 * turns the same selection into order requests sent with the unit id.
 */
package com.brabetix.homeservice.ui.homeupgrade.summary

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeOrderRequest
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class HomeUpgradeSummaryPresenter : BasePresenterImpl<HomeUpgradeSummaryContract.View>(), HomeUpgradeSummaryContract.Presenter {

    lateinit var mRooms: List<HomeUpgradeRoom>
    lateinit var mUnitId: String

    override fun init(homeUpgradeRooms: List<HomeUpgradeRoom>, unitId: String) {
        mRooms = homeUpgradeRooms
        mUnitId = unitId
    }

    override fun start() {
        // Keyed by room name, so a later room with the same name replaces an earlier entry; rooms
        // with no positive-amount hardware are left out.
        val data = HashMap<String, List<HomeUpgradeHardware>>()
        mRooms.forEach {
            val hardwareList = it.hardwareList?.filter { v -> v.amount > 0 }
            if (!hardwareList.isNullOrEmpty()) {
                data[it.name] = hardwareList
            }
        }

        mView?.bindData(data)

        calculateTotalPrice()
    }

    override fun destroy() {
        // clear disposes the held subscriptions but keeps the container usable, so later work can
        // still be added to it.
        mCompositeDisposable.clear()
    }

    private fun calculateTotalPrice() {
        // Adds price times amount for every entry with a nonzero amount, e.g. two at 150.0 plus
        // one at 40.0 gives 340.0.
        var totalPrice = 0.0
        mRooms.forEach { room ->
            room.hardwareList?.filter { it.amount != 0 }?.forEach { hardware ->
                totalPrice += hardware.price!! * hardware.amount
            }
        }
        mView?.showTotalPrice(totalPrice)
    }

    override fun requestNextStep() {
        val selectedHardware = arrayListOf<HomeUpgradeOrderRequest>()
        mRooms.forEach { room ->
            room.hardwareList?.filter {
                it.amount > 0
            }?.forEach { hardware ->
                selectedHardware.add(HomeUpgradeOrderRequest(room.id, hardware.id, hardware.amount))
            }
        }
        mView?.launchNextStep(selectedHardware, mUnitId)
    }
}
