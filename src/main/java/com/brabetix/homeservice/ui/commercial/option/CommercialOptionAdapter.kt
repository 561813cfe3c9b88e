/*
 * Shows a category's item options in a RecyclerView, inflating one view_commercial_option_item row
 * per option and handing the click callback to each holder. setData replaces the whole list and
 * redraws every row. The adapter keeps its own list, so later changes to the caller's list are not
 * shown until setData runs again.
 */
package com.brabetix.homeservice.ui.commercial.option

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.inflate

class CommercialOptionAdapter(private val itemClick: (CommercialItemCategory.Category.ItemOption)->Unit): RecyclerView.Adapter<CommercialOptionViewHolder>() {

    private var mData = ArrayList<CommercialItemCategory.Category.ItemOption>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialOptionViewHolder {
        val view = parent.inflate(R.layout.view_commercial_option_item)
        return CommercialOptionViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CommercialOptionViewHolder, position: Int) {
        val item = mData[position]
        holder.bindData(item)
        // Marks the holder as not recyclable, so RecyclerView throws it away instead of reusing it
        // for another position.
        holder.setIsRecyclable(false)
    }

    fun setData(items: List<CommercialItemCategory.Category.ItemOption>){
        mData.clear()
        mData.addAll(items as ArrayList<CommercialItemCategory.Category.ItemOption>)
        notifyDataSetChanged()
    }
}
