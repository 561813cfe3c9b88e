/*
 * Holds a list of invoices and shows each one as a summary payable card through
 * MyAccountInvoiceViewHolder. The same color and click callback are passed to every holder.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.util.inflate

class MyAccountInvoiceAdapter(val color: Int, val itemClick: (item: Invoice) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list: setData replaces it, and addData appends to it.
     */
    private val mData: MutableList<Invoice> = mutableListOf()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_summary_payable_card)
        return MyAccountInvoiceViewHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        if (holder is MyAccountInvoiceViewHolder) {
            holder.bind(mData[position], color)
        }
    }

    fun setData(data: List<Invoice>) {
        mData.clear()
        mData.addAll(data)
        // Both setData and addData trigger a full refresh rather than a range update, so every
        // visible row is bound again.
        notifyDataSetChanged()
    }

    fun addData(data: List<Invoice>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
