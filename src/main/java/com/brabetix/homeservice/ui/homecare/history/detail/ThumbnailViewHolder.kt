/*
 * Shows one photo thumbnail in a list row: bind loads the image at the given address into the
 * row's imageView, showing a tenth-size preview and a placeholder first, then cross-fading in
 * center-cropped.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brabetix.homeservice.R

class ThumbnailViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(url: String) {
        view.context.let {
            Glide.with(it).load(url).thumbnail(0.1f)
                    .placeholder(R.drawable.placeholder_project)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop().into(view.findViewById<ImageView>(R.id.imageView))
        }
    }
}
