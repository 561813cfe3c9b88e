/*
 * Binds a hardware item to a checkbox row showing its name, description and image. It keeps the
 * checkbox, the toggle layout and the item's amount in step, and reports every change through
 * itemSelected.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.util.glide.loadCache
import kotlinx.android.synthetic.main.view_home_upgrade_check.view.*

class HomeUpgradeCheckViewHolder(val view: View, val itemSelected: (HomeUpgradeHardware) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware) {
        view.apply {
            textTitle.text = data.name
            textDescription.text = data.description
            Glide.with(this).loadCache(data.imageUrl ?: "", imageLogo)

            toggleLayout
                    .addRelatedChild(textTitle, textDescription, imageLogo)

            // Tapping the logo flips the checkbox, which runs the listener below.
            logo.setOnClickListener {
                checkbox.isChecked = !checkbox.isChecked
            }

            // Because this listener is set before the checked state is restored below, that
            // restore fires it whenever a recycled checkbox changes state, reporting the current
            // amount again.
            checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
                toggleLayout.isChecked = isChecked
                // Checked maps to amount 1 and unchecked to 0, so this row never sets more than 1.
                data.amount = if (isChecked) 1 else 0
                this@HomeUpgradeCheckViewHolder.itemSelected(data)
            }
            toggleLayout.isChecked = data.amount > 0
            checkbox.isChecked = data.amount > 0
        }
    }
}
