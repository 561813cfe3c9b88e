/*
 * Binds an item to a music player row with play/pause, next and previous buttons. Each button
 * reports one of the REQUEST_ codes through itemClick. Play state lives only in isPlaying, which
 * bind reads but never sets from the item. The play button flips that state itself, and
 * setPlayButton redraws the icon from the flag it is given.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class MusicPlayerViewHolder(val view: View, val overlayColor: Int, val itemClick: (HomeAutomation, Int) -> Unit) : LifecycleViewHolder(view) {

    companion object {
        /**
         * Codes passed as the Int argument of itemClick, so the receiver can tell the buttons
         * apart.
         */
        val REQUEST_PLAY_MUSIC = 0
        val REQUEST_PAUSE_MUSIC = 1
        val REQUEST_NEXT_MUSIC = 2
        val REQUEST_PREV_MUSIC = 3
    }

    /**
     * Looked up once at construction and exposed as a public property.
     */
    val rootLayout: View = view.findViewById<RelativeLayout>(R.id.layoutTitle)

    /**
     * Local play state; it stays with the holder across binds.
     */
    var isPlaying = false

    fun bind(data: HomeAutomation) = with(view) {
        findViewById<ImageView>(R.id.imageLogo).setImageResource(data.icon)
        findViewById<ImageView>(R.id.imageLogo).setColorFilter(context.resources.getColor(overlayColor))

        findViewById<TextView>(R.id.textTitle).text = data.title

        findViewById<ImageView>(R.id.buttonPlay).setOnClickListener {
            // The request is chosen from the state before the flip. When playing, a tap sends
            // PAUSE, isPlaying becomes false, and the play icon is shown.
            itemClick.invoke(data, if (isPlaying) REQUEST_PAUSE_MUSIC else REQUEST_PLAY_MUSIC)
            isPlaying = !isPlaying
            setPlayButton(isPlaying)
        }

        findViewById<ImageView>(R.id.buttonNext).setOnClickListener {
            itemClick.invoke(data,  REQUEST_NEXT_MUSIC)
        }

        findViewById<ImageView>(R.id.buttonPrev).setOnClickListener {
            itemClick.invoke(data, REQUEST_PREV_MUSIC)
        }

        // Draws the icon from the stored state so a fresh bind matches it.
        setPlayButton(isPlaying)
    }

    /**
     * Shows the pause image while playing and the play image otherwise; it does not change
     * isPlaying.
     */
    fun setPlayButton(isPlaying: Boolean) {
        if (isPlaying) {
            view.findViewById<ImageView>(R.id.buttonPlay).setImageResource(R.drawable.ic_pause_track)
        } else {
            view.findViewById<ImageView>(R.id.buttonPlay).setImageResource(R.drawable.ic_play_track)
        }
    }
}
