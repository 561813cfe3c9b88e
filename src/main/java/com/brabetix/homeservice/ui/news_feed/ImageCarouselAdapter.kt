/*
 * Feeds a list of image URLs to a RecyclerView pager. Each holder loads its URL through the
 * loadCache helper on Glide and reports taps with that URL to the callback given to the adapter.
 */
package com.brabetix.homeservice.ui.news_feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.inflate

/**
 * The images of one news-feed post, one page each; a tap hands the image URL on.
 */
class ImageCarouselAdapter(val onImageClick: (String) -> Unit) : RecyclerView.Adapter<ImageCarouselViewHolder>() {

    private val mData = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCarouselViewHolder =
            ImageCarouselViewHolder(parent.inflate(R.layout.view_image_carousel), onImageClick)

    override fun onBindViewHolder(holder: ImageCarouselViewHolder, position: Int) = holder.bind(mData[position])

    override fun getItemCount(): Int = mData.size

    /**
     * Replaces all pages at once; an empty list clears the carousel.
     */
    fun setData(urls: List<String>) {
        mData.clear()
        mData.addAll(urls)
        notifyDataSetChanged()
    }
}

class ImageCarouselViewHolder(val view: View, val onImageClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * The click listener is set on each bind, so a recycled holder reports the URL it now shows.
     */
    fun bind(url: String) {
        val image = view.findViewById<ImageView>(R.id.image)
        Glide.with(view.context).loadCache(url, image)
        image.setOnClickListener { onImageClick(url) }
    }
}
