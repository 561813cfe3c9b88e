/*
 * Binds a home automation item to a curtain row: it loads and tints the icon, shows the title, and
 * wires an open/close toggle and a pause button. The current command is kept in action. That value
 * is copied from the item on bind and then changed by the toggle or by setStatus from outside.
 * setButtonAction redraws the toggle image from action, so every change to action is followed by
 * that call.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.ImageView
import com.cyvelin.android.sdk.control.blind.BlindCommand
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textview.MaterialTextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class CurtainViewHolder(val view: View, val overlayColor: Int, val itemClick: (HomeAutomation, Int) -> Unit) : LifecycleViewHolder(view) {

    /**
     * Last command as a BlindCommand ordinal; it stays OFF until bind copies the item's action.
     */
    var action = BlindCommand.OFF.ordinal

    fun bind(data: HomeAutomation) = with(view) {
        action = data.action

        if (data is AppyHomeAutomation) {
            // Glide shows the local icon as a placeholder while the remote icon loads, and caches
            // the decoded resource on disk.
            data.apControl?.icon?.let { icon ->
                Glide.with(view).load(icon).placeholder(data.icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById<ImageView>(R.id.imageLogo))
            }
        } else {
            findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)
        }

        // overlayColor is passed to getColor, so it is a color resource id, not a color value.
        findViewById<ImageView>(R.id.imageLogo).setColorFilter(context.resources.getColor(overlayColor))

        findViewById<MaterialTextView>(R.id.textTitle).text = data.title

        setButtonAction()
        findViewById<ImageView>(R.id.buttonNext).setOnClickListener {
            // Flips only between OFF and ON, and any value other than OFF counts as on. For
            // example, OFF goes to ON, and a stored STOP goes to OFF.
            action = if (action == BlindCommand.OFF.ordinal) BlindCommand.ON.ordinal else BlindCommand.OFF.ordinal
            setButtonAction()
            // The listener gets the new command after the icon has already switched.
            itemClick.invoke(data, action)
        }

        findViewById<ImageView>(R.id.buttonPause).setOnClickListener {
            // Pause sends STOP without touching action, so the toggle icon stays as it was.
            itemClick.invoke(data, BlindCommand.STOP.ordinal)
        }
    }

    private fun setButtonAction() {
        // OFF shows the open image, since the next tap sends ON; every other value shows the close
        // image.
        if (action == BlindCommand.OFF.ordinal) {
            view.findViewById<ImageView>(R.id.buttonNext).setImageResource(R.drawable.ic_curtain_open)
        } else {
            view.findViewById<ImageView>(R.id.buttonNext).setImageResource(R.drawable.ic_curtain_close)
        }
    }

    /**
     * Lets the owner push a status in from outside; the next toggle flips from this value.
     */
    fun setStatus(action: Int) {
        this.action = action
        setButtonAction()
    }
}
