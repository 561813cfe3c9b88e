/*
 * Supplies one history fragment per water meter to a ViewPager2. Each page's fragment is created
 * from the meter at that position.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.ui.utilities_bill.water_meter.history.WaterMeterHistoryFragment

class WaterMeterMainPageAdapter(fragment: FragmentActivity, private val unitWaterMeterHistory: MutableList<UnitWaterMeter>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        // Reads the list's current size each time, so the page count follows the list it was
        // given.
        return unitWaterMeterHistory.size
    }

    override fun createFragment(position: Int): Fragment {
        return WaterMeterHistoryFragment.start(unitWaterMeterHistory[position])
    }

}
