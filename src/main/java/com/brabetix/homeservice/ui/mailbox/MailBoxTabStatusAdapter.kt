/*
 * Feeds a FragmentStateAdapter, used by ViewPager2, with four pages. Each page is a
 * MailBoxListFragment built from one status list, and every page shares the same home. Positions
 * 0, 1 and 2 map to waiting, appointed and success, and every other position maps to cancel.
 */
package com.brabetix.homeservice.ui.mailbox

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.mailbox.MailBox

class MailBoxTabStatusAdapter(
    fa: FragmentActivity,
    private val waitingList: List<MailBox>,
    private val appointedList: List<MailBox>,
    private val successList: List<MailBox>,
    private val cancelList: List<MailBox>,
    val mHome: Hut?
) : FragmentStateAdapter(fa) {

    /**
     * With a fixed count of four, the else branch below only ever receives position 3, the cancel
     * tab.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> MailBoxListFragment.newInstance(waitingList, mHome)
            1 -> MailBoxListFragment.newInstance(appointedList, mHome)
            2 -> MailBoxListFragment.newInstance(successList, mHome)
            else -> MailBoxListFragment.newInstance(cancelList, mHome)
        }
    }
}
