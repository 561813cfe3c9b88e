/*
 * Binds one automation item into a tappable switch row and reports each tap through itemClick with
 * a fixed value of 0. The icon is chosen in layers: a keyword match on the title picks a bundled
 * drawable, and then an Appy control icon, when present, replaces it via Glide. Whatever image
 * results is tinted with the accent color.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textview.MaterialTextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder
import java.util.Locale

class SwitchViewHolder(
    val view: View,
    val itemClick: (HomeAutomation, Any) -> Unit
) : LifecycleViewHolder(view) {

    fun bind(data: HomeAutomation) {
        view.apply {
            // Lowercasing with the default locale makes the keyword checks below case-insensitive.
            val title = data.title.lowercase(Locale.getDefault())
            // Checks run in order, stop at the first hit and match substrings rather than whole
            // words. A title "Cinema AC" becomes "cinema ac" and gets the air-conditioning icon
            // because "ac" is tested first.
            if (title.contains("ac")) {
                findViewById<ImageView>(R.id.imageLogo).setImageResource(R.drawable.ic_air_condition)
            } else if (title.contains("cinema")) {
                findViewById<ImageView>(R.id.imageLogo).setImageResource(R.drawable.ic_cinema)
            } else if (title.contains("sleep")) {
                findViewById<ImageView>(R.id.imageLogo).setImageResource(R.drawable.ic_bedroom)
            } else if (title.contains("dining")) {
                findViewById<ImageView>(R.id.imageLogo).setImageResource(R.drawable.ic_dining_room)
            } else {
                findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)
            }

            // This runs after the keyword choice, so a loaded control icon overrides it, and the
            // item's icon resource serves only as the placeholder.
            if (data is AppyHomeAutomation) {
                data.apControl?.icon?.let {
                    Glide.with(this).load(it)
                        .placeholder(data.icon)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(findViewById<ImageView>(R.id.imageLogo))
                }
            }

            findViewById<ImageView>(R.id.imageLogo).setColorFilter(context.resources.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
            findViewById<MaterialTextView>(R.id.textTitle).text = data.title

            findViewById<FrameLayout>(R.id.panelClickable).setOnClickListener {
                itemClick(data, 0)
            }
        }
    }

}
