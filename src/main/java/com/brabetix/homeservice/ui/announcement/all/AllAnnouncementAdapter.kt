/*
 * Holds the announcements behind the list and binds each one to a large announcement row whose
 * clicks go to itemClick. setData replaces the list and addData appends with a full refresh.
 * addDataDelay instead schedules one add per item, so each insert animates on its own.
 */
package com.brabetix.homeservice.ui.announcement.all

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.withDelay

open class AllAnnouncementAdapter(open val itemClick: (View, Announcement<*>) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Protected so subclasses can read and change the backing list.
     */
    protected val mData = mutableListOf<Announcement<*>>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder ignores viewType, so every holder is an AnnouncementViewHolder and
        // this check always passes.
        if (holder is AnnouncementViewHolder) {
            holder.bind(mData[position])
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnnouncementViewHolder(parent.inflate(R.layout.view_announcement_large), itemClick)
    }

    fun setData(list: List<Announcement<*>>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<Announcement<*>>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun addDataDelay(data: List<Announcement<*>>) {
        for (item in data) {
            {
                // Runs later inside the scheduled block, so mData.size - 1 is the slot just
                // filled; for example, with 3 items the first block adds and notifies index 3.
                mData.add(item)
                notifyItemInserted(mData.size - 1)
            }.withDelay(1)
        }
    }
}
