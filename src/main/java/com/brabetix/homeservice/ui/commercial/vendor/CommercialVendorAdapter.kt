/*
 * Shows vendor options as a list, one row per vendor, and passes the tapped vendor to the click
 * callback given at construction. setData replaces the whole list and redraws every row, so
 * callers always pass the full set of vendors.
 */
package com.brabetix.homeservice.ui.commercial.vendor

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.util.inflate

class CommercialVendorAdapter(private val itemClick: (CommercialCategory.Category.VendorOption) -> Unit) : RecyclerView.Adapter<CommercialVendorViewHolder>() {
    private var mData : ArrayList<CommercialCategory.Category.VendorOption> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialVendorViewHolder {
        // Every holder gets the same callback, and each holder reports the vendor it was last
        // bound to.
        return CommercialVendorViewHolder(parent.inflate(
            R.layout.view_commercial_vendor), itemClick)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: CommercialVendorViewHolder, position: Int) {
        holder.bindData(mData[position])
        holder.setIsRecyclable(false)
    }

    fun setData(vendors: List<CommercialCategory.Category.VendorOption>) {
        mData.clear()
        mData.addAll(vendors)
        notifyDataSetChanged()
    }
}
