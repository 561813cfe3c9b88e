/*
 * Fills one maintenance-plan row from a MaintenancePlan: texts for product, date, accessory and a
 * colored due-time message, fixed text sizes, an icon loaded through Glide, and a click on the
 * root layout that hands the plan to the adapter's callback.
 */
package com.brabetix.homeservice.ui.maintenance

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.glide.loadCache

class MaintenancePlanViewHolder(
        val view: View,
        val itemClick: (MaintenancePlan) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: MaintenancePlan) {

        view.findViewById<TextView>(R.id.textType).text = data.productDescription
        // When _planDatetime is null both the date and the due-time message are set to null, which
        // clears text left from a recycled row.
        view.findViewById<TextView>(R.id.textDate).text = data._planDatetime?.report()
        view.findViewById<TextView>(R.id.textTitle).text = data.accessoryName
        view.findViewById<TextView>(R.id.textSubtitle).setTextColor(view.context.resources.getColor(R.color.colorSecondary))
        view.findViewById<TextView>(R.id.textSubtitle).text = data._planDatetime?.timeDiffMessage(view.context)

        view.findViewById<TextView>(R.id.textType).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.text_body1))
        view.findViewById<TextView>(R.id.textDate).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.text_body1))
        view.findViewById<TextView>(R.id.textSubtitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.text_caption))

        Glide.with(view)
                .loadCache(data.imagePath ?: "", view.findViewById<ImageView>(R.id.imageIcon))

        // The listener is set again on each bind so the closure captures the current plan, not one
        // from an earlier position this holder showed.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick(data)
        }
    }
}
