/*
 * Shows maintenance plans in a RecyclerView using the min summary menu layout and
 * MaintenancePlanDetailViewHolder; setData replaces the adapter's list wholesale and the itemClick
 * callback is handed to every holder it creates.
 */
package com.brabetix.homeservice.ui.maintenance

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.maintenance.device.MaintenancePlanDetailViewHolder
import com.brabetix.homeservice.util.inflate

class MaintenancePlanDetailAdapter(val itemClick: (MaintenancePlan) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData = ArrayList<MaintenancePlan>()

    override fun getItemCount() = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MaintenancePlanDetailViewHolder(parent.inflate(R.layout.view_summary_menu_min), itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates this holder type, so the check always passes and each
        // row is bound to the plan at its position.
        if (holder is MaintenancePlanDetailViewHolder) {
            holder.bind(mData[position])
        }
    }

    fun setData(data: List<MaintenancePlan>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
