/*
 * Supplies exactly two pages. Page 0 is built from my_room and page 1 from facility, each as a
 * HomefixingHistoryFragment with the same unit id, in the order the activity uses for its tab
 * titles.
 */
package com.brabetix.homeservice.ui.homefixing.history

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabetix.homeservice.model.HistoryList

class HomefixingHistoryPagerAdapter(fa: FragmentActivity,val facility :HistoryList, val my_room:HistoryList,val uintId:String) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return 2
    }
    override fun createFragment(position: Int): HomefixingHistoryFragment {
        return if (position == 0){
            HomefixingHistoryFragment.newInstance(my_room,uintId)
        }else{
            HomefixingHistoryFragment.newInstance(facility,uintId)
        }
    }
}
