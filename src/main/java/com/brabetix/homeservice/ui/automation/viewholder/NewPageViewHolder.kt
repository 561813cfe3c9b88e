/*
 * Binds an item to a tile that reports 0 through itemClick when its panel is tapped. The icon
 * comes from a remote URL through Glide when an AppyHomeAutomation has one. Otherwise the local
 * resource is used. Either way the icon is then tinted with the accent color.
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

class NewPageViewHolder(val view: View, val itemClick: (HomeAutomation, Int) -> Unit) : LifecycleViewHolder(view) {

    fun bind(data: HomeAutomation) = with(view) {

        if (data is AppyHomeAutomation && data.apControl?.icon != null) {
            // Items without a remote icon show their local icon instead.
            data.apControl?.icon?.let { icon ->
                Glide.with(view).load(icon).placeholder(data.icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById<ImageView>(R.id.imageLogo))
            }
        } else {
            // Cancels any pending Glide load on this view first, so an earlier remote request
            // cannot finish later and overwrite the local icon.
            Glide.with(view).clear(findViewById<ImageView>(R.id.imageLogo))
            findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)
        }

        // SRC_ATOP tints only the icon's opaque pixels, for remote and local icons alike.
        findViewById<ImageView>(R.id.imageLogo).setColorFilter(context.resources.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)

        findViewById<MaterialTextView>(R.id.textTitle).text = data.title

        findViewById<FrameLayout>(R.id.panelClickable).setOnClickListener {
            // The Int is always 0, since the tile has a single action.
            itemClick.invoke(data, 0)
        }
    }
}
