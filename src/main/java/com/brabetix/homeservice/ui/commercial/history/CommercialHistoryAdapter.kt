/*
 * Lists the booking cards of one history tab and binds each booking to a holder that reports taps
 * to the click callback given at construction; setData replaces the whole list.
 */
package com.brabetix.homeservice.ui.commercial.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.util.inflate

/**
 * Booking cards of one history tab; a tap on a card gives its booking to [itemClick].
 */
class CommercialHistoryAdapter(
    private val itemClick: (CommercialHistory.CommercialHistoryBooking.BookingOption) -> Unit
) : RecyclerView.Adapter<CommercialHistoryViewHolder>() {

    private val mData = ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialHistoryViewHolder =
        CommercialHistoryViewHolder(parent.inflate(R.layout.view_commercial_history), itemClick)

    override fun onBindViewHolder(holder: CommercialHistoryViewHolder, position: Int) {
        holder.bindData(mData[position])
    }

    override fun getItemCount(): Int = mData.size

    fun setData(list: List<CommercialHistory.CommercialHistoryBooking.BookingOption>) {
        mData.clear()
        mData.addAll(list)
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
