/*
 * Holds history entries in mData and binds each one through HomeCareOrderViewHolder with the row
 * click callback. setData replaces the whole list, clear empties it, and addDataDelay appends
 * entries one row at a time.
 */
package com.brabetix.homeservice.ui.homecare.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.ui.homecare.HomeCareOrderViewHolder
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.withDelay

class HomeCareHistoryAdapter(val itemClick: (HomeCareHistory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val mData = mutableListOf<HomeCareHistory>()

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = HomeCareOrderViewHolder(parent.inflate(R.layout.view_summary_card), itemClick)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HomeCareOrderViewHolder ->  holder.bind(mData[position])
        }
    }

    fun setData(data: ListResponse<HomeCareHistory>) {
        mData.clear()
        mData.addAll(data.items)
        notifyDataSetChanged()
    }

    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Each entry gets its own withDelay call, and each insert notifies position mData.size - 1,
     * the index of the entry just added. An empty list schedules nothing.
     */
    fun addDataDelay(data: List<HomeCareHistory>) {
        data.forEach {
            withDelay({
                mData.add(it)
                notifyItemInserted(mData.size - 1)
            }, 1)
        }
    }
}
