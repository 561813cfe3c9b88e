/*
 * Feeds a list of commercial service categories into a RecyclerView, inflating one row layout per
 * item and handing every row the click callback given at construction; setData replaces the whole
 * list and redraws it.
 */
package com.brabetix.homeservice.ui.commercial.service

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.util.inflate

class CommercialServiceAdapter(private val itemClick: (CommercialCategory.Category) -> Unit) :
    RecyclerView.Adapter<CommercialServiceViewHolder>() {
    private var mData = ArrayList<CommercialCategory.Category>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialServiceViewHolder {
        val view = parent.inflate(R.layout.view_commercial_service)
        return CommercialServiceViewHolder(view, itemClick)
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: CommercialServiceViewHolder, position: Int) {
        holder.bindData(mData[position])
        // The holder is marked not recyclable, so RecyclerView does not reuse this row's view for
        // another position.
        holder.setIsRecyclable(false)
    }

    /**
     * Clears and refills the same backing list rather than replacing it, then redraws all rows.
     */
    fun setData(services: List<CommercialCategory.Category>){
        mData.clear()
        mData.addAll(services as ArrayList<CommercialCategory.Category>)
        notifyDataSetChanged()
    }

}
