/*
 * Binds one maintenance plan row: the accessory name, a relative-time subtitle built from the plan
 * datetime, and a click on the row root that passes the plan to itemClick.
 */
package com.brabetix.homeservice.ui.maintenance.device

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.maintenance.timeDiffMessage

class MaintenancePlanDetailViewHolder(val view: View, val itemClick: (MaintenancePlan) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bind(data: MaintenancePlan) {
        view.findViewById<TextView>(R.id.textTitle).text = data.accessoryName
        view.findViewById<TextView>(R.id.textSubtitle).setTextColor(view.context.resources.getColor(R.color.colorSecondary))
        // A null plan datetime sets null text, which leaves the subtitle blank.
        view.findViewById<TextView>(R.id.textSubtitle).text = data._planDatetime?.timeDiffMessage(view.context)
        // The listener is set again on every bind, so a recycled holder reports the plan it
        // currently shows.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick.invoke(data)
        }
    }
}
