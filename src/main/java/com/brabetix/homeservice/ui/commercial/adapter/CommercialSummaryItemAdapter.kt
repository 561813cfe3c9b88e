/*
 * Lists the item options of a single category. Each row is bound by
 * CommercialSummaryItemViewHolder with the page string, which chooses between a unit price and a
 * line total.
 */
package com.brabetix.homeservice.ui.commercial.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.inflate

class CommercialSummaryItemAdapter: RecyclerView.Adapter<CommercialSummaryItemViewHolder>() {
    private val mData = ArrayList<CommercialItemCategory.Category.ItemOption>()
    private var pageView = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialSummaryItemViewHolder {
        return CommercialSummaryItemViewHolder( parent.inflate(R.layout.view_commercial_detail_item))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CommercialSummaryItemViewHolder, position: Int) {
        holder.bindData(mData[position],pageView)
        // Rows are kept out of recycling, like the category rows that contain them.
        holder.setIsRecyclable(false)
    }

    fun setData(items: List<CommercialItemCategory.Category.ItemOption>?,page: String){
        pageView = page
        mData.clear()
        // No change notice is sent here; the category adapter calls this right after attaching the
        // adapter, so the first layout reads the new items.
        mData.addAll(items as ArrayList<CommercialItemCategory.Category.ItemOption>)
    }
}
