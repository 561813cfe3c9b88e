/*
 * Shows a booking's order items as category rows, each containing a vertical nested list. setData
 * replaces the whole item list and redraws every row. onBindViewHolder binds one row and then
 * attaches the item adapter to that row's inner RecyclerView.
 */
package com.brabetix.homeservice.ui.commercial.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.util.inflate

class CommercialDetailCategoryAdapter : RecyclerView.Adapter<CommercialDetailCategoryViewHolder>() {

    private var mData = ArrayList<CommercialBookingDetail.BookingDetail.OrderItem>()

    /**
     * A single instance is attached to the nested list of every row, so all rows share the same
     * item data.
     */
    private val mCommercialDetailItemAdapter: CommercialDetailItemAdapter = CommercialDetailItemAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialDetailCategoryViewHolder {
        return CommercialDetailCategoryViewHolder(parent.inflate(R.layout.view_commercial_order_category))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CommercialDetailCategoryViewHolder, position: Int) {
        val data = mData[position]

        holder.bindData(data)
        // Keeps this holder out of the recycle pool, so rows that scroll off are discarded rather
        // than reused for other positions.
        holder.setIsRecyclable(false)

        //binding item list
        holder.itemListView.apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            adapter = mCommercialDetailItemAdapter
            mCommercialDetailItemAdapter.setData()

        }

    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    fun setData(data: ArrayList<CommercialBookingDetail.BookingDetail.OrderItem>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
