/*
 * Supplies the two pages of the home pager: the FACILITY position yields the selector fragment,
 * and any other position yields the my-booking fragment. FragmentStateAdapter creates, keeps and
 * restores these pages against the given fragment manager and lifecycle.
 */
package vc.siriventures.facility_booking.ui.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingFragment
import vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorFragment

class FacilityHomePagerAdapter(
  fm: FragmentManager,
  lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
  override fun getItemCount(): Int = 2

  override fun createFragment(position: Int): BaseFragment {
    return when (position) {
      FacilityHomeFragment.FACILITY -> {
        FacilitySelectorFragment.newInstance()
      }
      else -> {
        FacilityMyBookingFragment.newInstance()
      }
    }
  }
}
