/*
 * Builds one section of the sectioned grid: a header with the playlist title, followed by one item
 * per video with its cover image and name. The section library asks getContentItemsTotal for the
 * count, creates holders from the two layouts passed to SectionParameters, and calls the bind
 * methods. Taps are passed to the itemClick lambda supplied by the owner.
 */
package com.brabetix.homeservice.ui.video_playlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.video_playlist.YoutubeVideo

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * mData defaults to an empty list, which gives a section with only its header.
 */
class VideoPlaylistSectionAdapter(val title: String, var mData: List<YoutubeVideo> = ArrayList(), val itemClick: (data: YoutubeVideo)->Unit) : StatelessSection(SectionParameters.Builder(R.layout.view_video_playlist_item).headerResourceId(R.layout.view_video_playlist_title)
    .build()) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {

        return ItemViewHolder(view, itemClick)
    }

    /**
     * position counts within this section's items only, so it indexes mData directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemViewHolder)
            holder.bind(mData[position])
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {

        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {

        if (holder is TitleViewHolder)
            holder.bind(title)
    }

    class TitleViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        fun bind(text: String) {
            val textView = view.findViewById<TextView>(R.id.textSectionTitle)
            textView.text = text
        }
    }

    class ItemViewHolder(val view: View, val itemClick: (data: YoutubeVideo)->Unit): RecyclerView.ViewHolder(view) {

        fun bind(data: YoutubeVideo) {
            Glide.with(view)
                .load(data.imageUrl)
                .into(view.findViewById<ImageView>(R.id.imageCover))

            view.findViewById<TextView>(R.id.textTitle).text = data.displayName

            // The listener is set again on every bind, so a recycled view reports the video it now
            // shows.
            view.setOnClickListener {

                itemClick.invoke(data)
            }
        }
    }
}
