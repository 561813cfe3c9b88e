/*
 * Holds down-payment rows that are only ever appended, one at a time, and all rows use the same
 * card layout. The constructor's colour and optional click callback are handed to every row's view
 * holder.
 */
package com.brabetix.homeservice.ui.downpayment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.util.inflate

class DownPaymentAdapter (val color: Int, val itemClick: ((DownpaymentItem) -> Unit)? = null): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    private val mData = arrayListOf<DownpaymentItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DownPaymentViewHolder(parent.inflate(R.layout.view_summary_payable_card), itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only DownPaymentViewHolder is bound, and onCreateViewHolder never creates any other
        // holder type.
        when(holder) {
            is DownPaymentViewHolder -> holder.bind(mData[position], color)
        }
    }

    /**
     * The item goes to the end of the list, so after three adds the new row's position is
     * itemCount - 1 = 2.
     */
    fun addData(data: DownpaymentItem) {
        mData.add(data)
        notifyItemChanged(itemCount - 1)
    }
}
