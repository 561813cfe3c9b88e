/*
 * Supplies a ViewPager2 with one page per meeting group, each page a VoteMeetingFragment built
 * from that group's meetings and the project id shared by every page.
 */
package com.brabetix.homeservice.ui.vote.meeting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabetix.homeservice.model.api.vote.VoteMeeting

class VoteMeetingTabAdapter(fa: FragmentActivity, private val data: ArrayList<VoteMeeting.MeetingGroups>, private val projectId: String): FragmentStateAdapter(fa){
    override fun getItemCount(): Int {
        return data.size
    }

    override fun createFragment(position: Int): Fragment {
        return VoteMeetingFragment.newInstance(data[position].meetings, projectId)
    }
}
