/*
 * Shows washing machines as summary cards. setData replaces the whole held list and redraws every
 * row. Each row's view holder renders one machine and reports taps through the itemClick callback
 * passed in here.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.util.inflate

class WashingMachineAdapter(val itemClick: (machine: TrendyWashMachine) -> Unit) : RecyclerView.Adapter<WashingMachineViewHolder>() {
    private val mData = mutableListOf<TrendyWashMachine>()


    override fun getItemCount() = mData.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WashingMachineViewHolder {
        return WashingMachineViewHolder(parent.inflate(R.layout.view_summary_card), itemClick)
    }


    /**
     * Cancelling the holder's old timer first stops a recycled row from ticking the previous
     * machine's time into this one, even when the new machine is available and starts no timer.
     */
    override fun onBindViewHolder(holder: WashingMachineViewHolder, position: Int) {
        holder.countDownTimer?.cancel()
        holder.bind(mData[position])
    }


    fun setData(data: List<TrendyWashMachine>) {
        this.mData.clear()
        this.mData.addAll(data)
        notifyDataSetChanged()
    }
}
