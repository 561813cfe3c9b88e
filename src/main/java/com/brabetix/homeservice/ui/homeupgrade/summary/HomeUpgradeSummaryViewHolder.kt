/*
 * Fills one summary row with a hardware entry's name, its amount written as "x" followed by the
 * number, and its image loaded through Glide.
 */
package com.brabetix.homeservice.ui.homeupgrade.summary

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.util.glide.loadCache
import kotlinx.android.synthetic.main.view_home_upgrade_summary_item.view.*

class HomeUpgradeSummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(data: HomeUpgradeHardware) {
        view.textTitle.text = data.name
        view.textAmount.text = "x" + data.amount

        // A null image URL is passed on as an empty string.
        Glide.with(view)
            .loadCache(data.imageUrl ?: "", view.imageLogo)
    }
}
