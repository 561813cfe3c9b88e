/*
 * Supplies a fixed four-page ViewPager2 of history fragments, one page per booking group. All
 * pages share the same unit id and service. FragmentStateAdapter calls createFragment whenever it
 * needs a page, and each call builds a new fragment from the list passed in at construction.
 */
package com.brabetix.homeservice.ui.commercial.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabetix.homeservice.model.api.commercial.CommercialHistory

class CommercialHistoryTabAdapter(fa : FragmentActivity, private val waitingBookings : ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>, private val progressBookings : ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>, private val reviewingBookings : ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>, private val completeBookings : ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,private val unitId : String,private val service : String) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the waiting group, 1 is in progress and 2 is reviewing. else covers
        // position 3, the completed group, which matches the item count of 4.
        return when(position) {
            0 -> {
                CommercialHistoryFragment.newInstance(waitingBookings,unitId,service)
            }
            1 -> {
                CommercialHistoryFragment.newInstance(progressBookings,unitId,service)
            }
            2 -> {
                CommercialHistoryFragment.newInstance(reviewingBookings,unitId,service)
            }
            else -> {
                CommercialHistoryFragment.newInstance(completeBookings,unitId,service)
            }
        }
    }
}
