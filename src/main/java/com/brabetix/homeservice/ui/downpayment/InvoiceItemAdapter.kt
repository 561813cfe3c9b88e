/*
 * Shows invoice items in a RecyclerView, with one inflated view_invoice_item row per entry bound
 * by InvoiceItemViewHolder. setData replaces the whole list and redraws every row.
 */
package com.brabetix.homeservice.ui.downpayment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.myaccount.invoce.InvoiceItem
import com.brabetix.homeservice.ui.myaccount_v2.invoice.InvoiceItemViewHolder
import com.brabetix.homeservice.util.inflate

class InvoiceItemAdapter : RecyclerView.Adapter<InvoiceItemViewHolder>() {

    private val mData = mutableListOf<InvoiceItem>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceItemViewHolder {
        return InvoiceItemViewHolder(parent.inflate(R.layout.view_invoice_item))
    }

    override fun onBindViewHolder(holder: InvoiceItemViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list
     * don't reach the rows; an empty list clears them.
     */
    fun setData(data: List<InvoiceItem>) {
        mData.clear()
        mData.addAll(data)

        notifyDataSetChanged()
    }
}
