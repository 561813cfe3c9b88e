/*
 * Shows a list of categories, each row holding its own vertical list of item options. setData
 * stores the page string and the categories, then refreshes the list. Each bind creates a new
 * CommercialSummaryItemAdapter for that row and passes the page string down, where it decides how
 * prices appear.
 */
package com.brabetix.homeservice.ui.commercial.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.inflate

class CommercialSummaryCategoryAdapter: RecyclerView.Adapter<CommercialSummaryCategoryViewHolder>() {
    private val mData = ArrayList<CommercialItemCategory.Category>()
    private var pageView = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialSummaryCategoryViewHolder {
        return  CommercialSummaryCategoryViewHolder(parent.inflate(R.layout.view_commercial_order_category))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CommercialSummaryCategoryViewHolder, position: Int) {
        // A category with null or empty items, or with no item whose count is above zero, leaves
        // its row unbound.
        if (!mData[position].items.isNullOrEmpty()){
            // Only categories with at least one counted item are shown
            val data = mData[position].items?.firstOrNull { it.countItem > 0 }
            if (data != null) {
                holder.bindData(mData[position])
                // The holder is kept out of recycling, so each bound row keeps its own nested
                // adapter.
                holder.setIsRecyclable(false)
                holder.itemListView.layoutManager = LinearLayoutManager(holder.itemListView.context,LinearLayoutManager.VERTICAL,false)
                val itemAdapter = CommercialSummaryItemAdapter()
                holder.itemListView.adapter = itemAdapter
                // The nested list gets every item of the category, including those with a zero
                // count.
                itemAdapter.setData(mData[position].items,pageView)
            }
        }
    }

    fun setData(itemList: List<CommercialItemCategory.Category>?,page: String){
        pageView = page
        mData.clear()
        // The list must be an ArrayList at runtime, since it is cast before its contents are
        // copied in.
        mData.addAll(itemList as ArrayList<CommercialItemCategory.Category>)
        notifyDataSetChanged()
    }
}
