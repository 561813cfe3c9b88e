/*
 * Binds a fundamental hardware item as a row that is always selected and cannot be toggled,
 * because its checkbox is hidden and taps on it do nothing.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import kotlinx.android.synthetic.main.view_home_upgrade_check.view.*

class HomeUpgradeFundamentalViewHolder(val view: View, val itemSelected: (HomeUpgradeHardware) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: HomeUpgradeHardware) {
        view.apply {
            textTitle.text = data.name
            textDescription.text = data.description
            Glide.with(this).loadCache(data.imageUrl ?: "", imageLogo)

            // Consumes taps on the row without acting on them.
            root.setOnClickListener {}

            toggleLayout
                    .addRelatedChild(textTitle, textDescription, imageLogo)

            toggleLayout.isChecked = true
            checkbox.hide()
            // Every bind forces amount to 1 and reports the item again, so itemSelected sees it on
            // each bind as well as from setData.
            data.amount = 1;
            this@HomeUpgradeFundamentalViewHolder.itemSelected(data)
        }
    }
}
