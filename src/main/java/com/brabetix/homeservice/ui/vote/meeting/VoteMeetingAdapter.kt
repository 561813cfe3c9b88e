/*
 * Lists one group's meetings in a RecyclerView. setData copies the given rows into the adapter's
 * own list and redraws. Each created holder is given itemClick, which takes a meeting and a string
 * that the fragment's callback uses to choose what to open.
 */
package com.brabetix.homeservice.ui.vote.meeting

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.util.inflate

class VoteMeetingAdapter(private val itemClick: (VoteMeeting.MeetingGroups.MeetingList, String) -> Unit ) : RecyclerView.Adapter<VoteMeetingViewHolder>() {

    private var mData = ArrayList<VoteMeeting.MeetingGroups.MeetingList>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteMeetingViewHolder {
        // The row is view_vote_meeting, whose views VoteMeetingViewHolder reads.
        val binding = parent.inflate(R.layout.view_vote_meeting)
        return VoteMeetingViewHolder(binding, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VoteMeetingViewHolder, position: Int) {
        val item = mData[position]
        holder.bindData(item)
    }

    /**
     * Clearing before adding makes repeated calls replace the rows rather than append to them.
     * Every row is redrawn afterwards.
     */
    fun setData(data: ArrayList<VoteMeeting.MeetingGroups.MeetingList>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
