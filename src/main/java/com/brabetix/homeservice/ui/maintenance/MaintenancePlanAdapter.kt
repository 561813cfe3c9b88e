/*
 * Shows maintenance plans in a RecyclerView: setData fills the adapter's own list, each row is
 * inflated from the summary menu layout and bound by MaintenancePlanViewHolder, which passes the
 * tapped plan to itemClick.
 */
package com.brabetix.homeservice.ui.maintenance

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.util.inflate

class MaintenancePlanAdapter(val itemClick: (MaintenancePlan) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData = ArrayList<MaintenancePlan>()

    override fun getItemCount() = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MaintenancePlanViewHolder(parent.inflate(R.layout.view_summary_menu), itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MaintenancePlanViewHolder) {
            holder.bind(mData[position])
        }
    }

    /**
     * Replaces the whole list and redraws all rows; the caller's list is copied, so later edits to
     * it are not shown.
     */
    fun setData(data: List<MaintenancePlan>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
