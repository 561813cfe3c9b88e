/*
 * Binds one automation item into a toggle row whose checked state mirrors the device state, and
 * turns each tap into a flipped state passed to itemClick. Appy items keep their state as a
 * LightCommand ordinal in action, while BAt items keep an "on"/"off" string in their component.
 * Any other kind stays unchecked with no click handler.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.ImageView
import com.cyvelin.android.sdk.control.light.LightCommand
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textview.MaterialTextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.ToggleLayout
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.BAtHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class ToggleSwitchViewHolder(
    val view: View,
    val itemClick: (HomeAutomation, Any) -> Unit
) : LifecycleViewHolder(view) {

    fun bind(data: HomeAutomation) {
        view.apply {
            findViewById<ToggleLayout>(R.id.toggleLayout).addRelatedChild(
                findViewById<ImageView>(R.id.imageLogo),
                findViewById<MaterialTextView>(R.id.textTitle)
            )
            // These resets come first so that the checked state and listener from an earlier bind
            // do not carry over to an item of neither handled kind.
            findViewById<ToggleLayout>(R.id.toggleLayout).setChecked(false)
            findViewById<ToggleLayout>(R.id.toggleLayout).setOnClickListener(null)

            findViewById<MaterialTextView>(R.id.textTitle).text = data.title

            findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)

            if (data is AppyHomeAutomation) {
                // The toggle is checked only when action equals the ON ordinal, so any other
                // value, including OFF, shows as unchecked.
                findViewById<ToggleLayout>(R.id.toggleLayout).setChecked(data.action == LightCommand.ON.ordinal)

                data.apControl?.icon?.let {
                    Glide.with(this).load(it)
                        .placeholder(data.icon)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(findViewById<ImageView>(R.id.imageLogo))
                }


                // A tap does nothing when apControl is null. Otherwise action flips: OFF becomes
                // ON, and any other value, ON included, becomes OFF. The new ordinal is stored on
                // the item and then passed to itemClick.
                findViewById<ToggleLayout>(R.id.toggleLayout).setOnClickListener {
                    if (data.apControl != null) {
                        if (data.action == LightCommand.OFF.ordinal) {
                            data.action = LightCommand.ON.ordinal
                            itemClick(data, data.action)
                        } else {
                            data.action = LightCommand.OFF.ordinal
                            itemClick(data, data.action)
                        }
                    }
                }

            } else if (data is BAtHomeAutomation) {
                findViewById<ToggleLayout>(R.id.toggleLayout).setChecked(data.component?.status == "on")

                // Without a component the tap is ignored. A status of exactly "on" becomes "off",
                // and anything else becomes "on". The new status is stored on the component, while
                // itemClick receives data.action rather than the status.
                findViewById<ToggleLayout>(R.id.toggleLayout).setOnClickListener {
                    data.component?.let { component ->
                        if (component.status == "on") {
                            component.status = "off"
                            itemClick(data, data.action)
                        } else {
                            component.status = "on"
                            itemClick(data, data.action)
                        }
                    }
                }
            }
        }
    }

}
