/*
 * Adapter for payment history rows. Each row inflates view_summary_card into a
 * MyAccountBalanceViewHolder that gets the click callback and is bound with the entry and the
 * color resource. setData replaces the whole list, while addData appends one more page to it.
 */
package com.brabetix.homeservice.ui.myaccount_v2.balance

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.myaccount.PaymentHistory
import com.brabetix.homeservice.util.inflate

class MyAccountBalanceAdapter(val color: Int, val itemClick: (PaymentHistory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData = mutableListOf<PaymentHistory>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyAccountBalanceViewHolder(parent.inflate(R.layout.view_summary_card), itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MyAccountBalanceViewHolder is bound; any other holder type is left as it is.
        when (holder) {
            is MyAccountBalanceViewHolder -> holder.bind(mData[position], color)
        }
    }

    fun setData(data: List<PaymentHistory>) {
        mData.clear()
        mData.addAll(data)
        // Redraws every row because the list was replaced completely.
        notifyDataSetChanged()
    }

    fun addData(data: List<PaymentHistory>) {
        // Appends without clearing, so repeated calls add up: a page of 10 after a page of 10
        // gives 20 rows.
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
