/*
 * Lists water meter history rows in a RecyclerView, where setData replaces the whole list and the
 * table type together and every row is bound with that one type, so switching type re-renders all
 * rows.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.util.inflate

class WaterMeterHistoryAdapter() : RecyclerView.Adapter<WaterMeterHistoryViewHolder>() {
    private val mData = mutableListOf<UnitWaterMeter.HistoryModel>()
    /**
     * Stays -1 until setData first runs, which is harmless because the list starts empty and no
     * row can be bound before then.
     */
    private var type: Int = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaterMeterHistoryViewHolder {
        return WaterMeterHistoryViewHolder(parent.inflate(R.layout.view_water_meter_history_list))
    }


    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: WaterMeterHistoryViewHolder, position: Int) {
        holder.bindData(mData[position], type)
    }


    fun setData(meterHistoryList: List<UnitWaterMeter.HistoryModel>, tableType: Int) {
        mData.clear()
        mData.addAll(meterHistoryList)
        type = tableType
        notifyDataSetChanged()
    }
}
