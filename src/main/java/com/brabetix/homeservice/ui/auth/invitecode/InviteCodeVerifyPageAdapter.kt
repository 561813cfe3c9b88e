/*
 * Supplies the two ViewPager2 pages, the QR fragment at 0 and the typed-code fragment at 1,
 * matching the tab labels. Any other position throws.
 */
package com.brabetix.homeservice.ui.auth.invitecode

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class InviteCodeVerifyPageAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> Fragment_QR.newInstance()
        1 -> Fragment_Code.newInstance()
        else -> throw IllegalArgumentException("Invalid position")
    }
}
