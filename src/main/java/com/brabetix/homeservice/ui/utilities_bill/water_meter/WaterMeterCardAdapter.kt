/*
 * Feeds water-meter cards to a RecyclerView from its own list, which setData replaces whole. Each
 * card is stretched to the screen width minus two horizontal margins. The click callback is handed
 * to every holder it creates.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.util.inflate

class WaterMeterCardAdapter(private val itemClick: (UnitWaterMeter) -> Unit) : RecyclerView.Adapter<WaterMeterCardViewHolder>() {

    private val mData = mutableListOf<UnitWaterMeter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaterMeterCardViewHolder {
        return WaterMeterCardViewHolder(parent.inflate(R.layout.view_water_meter_card),itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: WaterMeterCardViewHolder, position: Int) {
        holder.apply {
            view.apply {
                layoutParams = layoutParams.apply {
                    // Uses the whole screen width, not the parent's. For example, a 1080 px screen
                    // with a 16 px margin gives 1080 - 16 * 2 = 1048 px.
                    width = Resources.getSystem().displayMetrics.widthPixels - (context.resources.getDimension(
                            R.dimen.project_horizontal_margin).toInt() * 2)
                }
            }
            bindData(mData[position])
        }
    }

    fun setData(unitMeterList: List<UnitWaterMeter>) {
        // The items are copied into mData, so later changes to the caller's list stay hidden until
        // setData runs again; the full redraw then picks up the new list.
        mData.clear()
        mData.addAll(unitMeterList)
        notifyDataSetChanged()
    }
}
