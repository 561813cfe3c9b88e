/*
 * Shows one hardware item as a list row with a counter. bind fills the title, description, image
 * and count from the item and wires the click handlers. The logo and the increase button add one,
 * and the decrease button removes one but stops at zero. Each change writes the count back into
 * the item's amount and passes the same item to itemSelected. The number setter keeps the
 * on-screen label matched to the stored count.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.ToggleLayout
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.util.glide.loadCache

class HomeUpgradeNumberPickerViewHolder(val view: View, val itemSelected: (HomeUpgradeHardware) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * Setting this rewrites textNumber before storing the value, so every assignment refreshes the
     * label, including the += and -= in the click handlers.
     */
    var number: Int = 0
        set(value) {
            view.findViewById<TextView>(R.id.textNumber).text = value.toString()
            field = value
        }

    fun bind(data: HomeUpgradeHardware) {
        view.findViewById<TextView>(R.id.textTitle).text = data.name
        view.findViewById<TextView>(R.id.textDescription).text = data.description
        Glide.with(view).loadCache(data.imageUrl ?: "", view.findViewById<ImageView>(R.id.imageLogo))

        view.findViewById<ToggleLayout>(R.id.toggleLayout).addRelatedChild(
            view.findViewById<TextView>(R.id.textTitle),
            view.findViewById<TextView>(R.id.textDescription),
            view.findViewById<ImageView>(R.id.imageLogo),
            view.findViewById<TextView>(R.id.textNumber)
        )

        view.findViewById<View>(R.id.logo).setOnClickListener { increaseAmount(data) }

        view.findViewById<ImageView>(R.id.buttonIncrease).setOnClickListener {
            increaseAmount(data)
        }

        view.findViewById<ImageView>(R.id.buttonDecrease).setOnClickListener {
            // The guard keeps the count from going below zero. At zero, a further tap still
            // reports the item with amount 0.
            if(number > 0) {
                number -= 1
            }

            // The toggle is unchecked only when the count lands on zero, for example when it goes
            // from 1 to 0.
            if(number == 0) {
                view.findViewById<ToggleLayout>(R.id.toggleLayout).setChecked(false)
            }

            data.amount = number
            data.let { itemSelected(it) }
        }
        // This runs after the listeners are attached and restores a recycled row from the item:
        // amount 0 unchecks the toggle, and any positive amount checks it.
        view.findViewById<ToggleLayout>(R.id.toggleLayout).setChecked(data.amount > 0)
        // Keep the counter in sync with the bound item; the setter also updates the label
        number = data.amount
    }

    /**
     * Both the logo and the increase button call this. There is no upper limit, and the toggle is
     * checked on every tap.
     */
    private fun increaseAmount(data: HomeUpgradeHardware) {
        number += 1
        view.findViewById<ToggleLayout>(R.id.toggleLayout).setChecked(true)
        data.amount = number
        data.let { itemSelected(it) }
    }
}
