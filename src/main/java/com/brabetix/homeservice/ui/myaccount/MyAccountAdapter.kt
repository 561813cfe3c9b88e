/*
 * Adapter for the invoice history list. It keeps its own list of invoices, inflates one summary
 * card per row and binds each row with the color given at construction.
 */
package com.brabetix.homeservice.ui.myaccount

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Invoice
import com.brabetix.homeservice.util.inflate

class MyAccountAdapter(val color: Int, val itemClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData: MutableList<Invoice> = mutableListOf()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.view_summary_card)
        return MyAccountViewHolder(itemView, itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyAccountViewHolder) {
            holder.bind(mData[position], color)
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter until
     * setData runs again. notifyDataSetChanged then redraws every row.
     */
    fun setData(data: MutableList<Invoice>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
