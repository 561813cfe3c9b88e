/*
 * Binds one automation item into a selector row by showing an icon, tinting it with a
 * caller-supplied color resource and setting the title text. Appy items whose control carries an
 * icon load that icon through Glide, with the item's own icon resource as the placeholder. All
 * other items show their icon resource directly.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textview.MaterialTextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class SelectorViewHolder(
    val view: View,
    val overlayColor: Int,
    val itemClick: (HomeAutomation, Int) -> Unit
) : LifecycleViewHolder(view) {

    fun bind(data: HomeAutomation) {
        view.apply {
            if (data is AppyHomeAutomation) {
                data.apControl?.icon?.let {
                    Glide.with(this).load(it)
                        .placeholder(data.icon)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(findViewById<ImageView>(R.id.imageLogo))
                }
            } else {
                findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)
            }

            // overlayColor is a color resource id, resolved here. The one-argument setColorFilter
            // applies it in SRC_ATOP mode, tinting whichever image was set above.
            findViewById<ImageView>(R.id.imageLogo).setColorFilter(context.resources.getColor(overlayColor))

            findViewById<MaterialTextView>(R.id.textTitle).text = data.title

            findViewById<ImageView>(R.id.buttonPrevious).setOnClickListener {

            }

            findViewById<ImageView>(R.id.buttonNext).setOnClickListener {

            }

        }
    }

}
