/*
 * Builds the rows of the detail list. Position 0 is a summary card for the whole record, and each
 * later position is a report card for one sub-item. Each report card has three nested horizontal
 * thumbnail lists, which are set up once when the card is created. `HomeCareReportViewHolder`
 * later fills those lists on each bind. Data comes in only through `setData`, which redraws every
 * row.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.util.inflate

class HomeCareHistoryDetailAdapter(val itemClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: HomeCareHistory? = null

    /**
     * The nested lists get their adapters here, at creation time. A recycled holder therefore
     * keeps them, and `HomeCareReportViewHolder` can cast each list's adapter on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> HomeCareSummaryReportViewHolder(parent.inflate(R.layout.view_homecare_summary_report_card))
            else -> HomeCareReportViewHolder(parent.inflate(R.layout.view_homecare_report).apply {
                initList(findViewById<RecyclerView>(R.id.beforeList))
                initList(findViewById<RecyclerView>(R.id.duringList))
                initList(findViewById<RecyclerView>(R.id.afterList))
            })
        }
    }

    override fun getItemCount(): Int {
        // Example: a record with 3 sub-items gives 4 rows. A null record or null `subItems` gives
        // 1 row.
        return (mData?.subItems?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
       return when(position) {
           0 -> 0
           else -> 1
       }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HomeCareSummaryReportViewHolder -> {
                mData?.apply { holder.bind(this) }
            }
            is HomeCareReportViewHolder -> {
                // Row 0 is the summary, so the list index is shifted by one: position 3 shows
                // `subItems[2]`. The record's `statusBgColor` is passed along to colour each
                // sub-item's status text.
                mData?.subItems?.get(position - 1)?.let { holder.bind(mData?.statusBgColor,it) }
            }
        }

    }

    fun setData(data: HomeCareHistory) {
        mData = data
        notifyDataSetChanged()
    }

    private fun initList(list: RecyclerView): RecyclerView {
        val context = list.context
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The `grid_column` integer resource sets how many thumbnails fit across the screen width.
        val columnNo = context.resources.getInteger(R.integer.grid_column)
        list.adapter = HomeCareHistorySubItemAttachmentAdapter(columnNo)
        return list
    }
}
