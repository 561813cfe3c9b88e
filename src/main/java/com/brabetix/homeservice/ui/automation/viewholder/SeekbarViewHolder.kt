/*
 * Binds an item to a row with an icon, a title and a seek bar running from 0 to 10. For
 * AppyHomeAutomation items, both the bar and the icon wrapper are live. Each one sets progress,
 * sends it through itemClick and calls setStatus, which moves the bar and grays the icon at 0.
 * Other items get both listeners removed, so a reused row does not keep acting for an earlier
 * item.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textview.MaterialTextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.SquareHeightFrameLayout
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class SeekbarViewHolder(val view: View, val overlayColor: Int, val itemClick: (HomeAutomation, Int) -> Unit) : LifecycleViewHolder(view) {

    val rootLayout: View = view.findViewById<RelativeLayout>(R.id.layoutTitle)

    /**
     * Current level, from 0 to 10; shared by the bar listener and the icon toggle so the toggle
     * knows where it stands.
     */
    var progress = 0

    fun bind(data: HomeAutomation) = with(view) {
        // Every item first gets the local icon and overlay tint; for Appy items with a remote
        // icon, Glide then replaces the image.
        findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)
        findViewById<ImageView>(R.id.imageLogo).setColorFilter(context.resources.getColor(overlayColor))

        findViewById<MaterialTextView>(R.id.textTitle).text = data.title

        if (data is AppyHomeAutomation) {

            data.apControl?.icon?.let { icon ->
                Glide.with(view).load(icon).placeholder(data.icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById<ImageView>(R.id.imageLogo))
            }

            // SeekBar clamps progress to max, so the 0–10 range is set before the stored level is
            // applied.
            findViewById<AppCompatSeekBar>(R.id.seekBar).max = 10

            // The item's action is read as the level: 4, for example, puts the bar at 4 of 10 with
            // the overlay tint.
            progress = data.action
            setStatus(progress)

            findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Left empty, so nothing is sent while the user drags.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Here progress is the holder field, because this callback has no parameter of
                    // that name. Only the position on release is sent, so a drag gives one
                    // itemClick call.
                    progress = seekBar?.progress!!
                    itemClick.invoke(data, progress)
                    setStatus(progress)
                }
            })

            // Tapping the icon toggles between fully off and fully on
            findViewById<SquareHeightFrameLayout>(R.id.infoWrapper).setOnClickListener {
                // Any nonzero level goes to 0, and 0 goes to 10; for example, 4 goes to 0, then
                // the next tap goes to 10.
                progress = if (progress == 0) 10 else 0
                itemClick.invoke(data, progress)
                setStatus(progress)
            }
        } else {
            findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(null)
            findViewById<SquareHeightFrameLayout>(R.id.infoWrapper).setOnClickListener(null)
        }
    }

    fun setStatus(status: Int) {
        view.findViewById<AppCompatSeekBar>(R.id.seekBar).progress = status
        // Level 0 tints the icon gray and any other level uses the overlay color. This overrides
        // the tint set at the start of bind.
        val color = if (status == 0) Color.GRAY else view.context.resources.getColor(overlayColor)
        view.findViewById<ImageView>(R.id.imageLogo).setColorFilter(color)
    }
}
