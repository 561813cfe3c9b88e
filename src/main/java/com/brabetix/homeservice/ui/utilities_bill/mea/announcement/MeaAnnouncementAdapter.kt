/*
 * Feeds MeaMessage rows to a RecyclerView and builds each holder with the shared click callback.
 * setData replaces the whole list and sets one clickable flag that applies to every row. It then
 * triggers a full refresh so onBindViewHolder redraws every item with the new state.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.announcement

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.util.inflate

class MeaAnnouncementAdapter(private val itemClick: (MeaMessage) -> Unit): RecyclerView.Adapter<MeaAnnouncementViewHolder>() {

    private val mMessageList = ArrayList<MeaMessage>()
    /**
     * One flag for the whole list; there is no per-item clickability.
     */
    private var clickable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeaAnnouncementViewHolder {
        return MeaAnnouncementViewHolder(parent.inflate(R.layout.view_announcement_mea), itemClick)
    }

    override fun getItemCount(): Int {
        return mMessageList.size
    }

    override fun onBindViewHolder(holder: MeaAnnouncementViewHolder, position: Int) {
        holder.bindView(mMessageList[position], clickable)
    }

    fun setData(messageList: ArrayList<MeaMessage>, clickable: Boolean) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        mMessageList.clear()
        mMessageList.addAll(messageList)
        this@MeaAnnouncementAdapter.clickable = clickable
        notifyDataSetChanged()
    }
}
