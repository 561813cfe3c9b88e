/*
 * Shows a list of image URLs in a RecyclerView, where each item is either a plain image or a
 * zoomable one. getItemViewType maps each item's sealed subtype to a view-type int.
 * onCreateViewHolder inflates the matching layout for that int, and onBindViewHolder passes the
 * item's URL to the holder, which loads it with Glide. Plain images also report taps to the
 * constructor's onClicked callback with their position. List updates go through ListAdapter and
 * diffCallback, which match items by subtype and URL.
 */
package com.brabetix.homeservice.ui.media

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate

class MediaAdapter(private val onClicked: (Int) -> Unit = {}) : ListAdapter<MediaAdapter.UIMediaModel, RecyclerView.ViewHolder>(UIMediaModel.diffCallback) {

    companion object {
        /**
         * getItemViewType returns these ints and onCreateViewHolder switches on them, so the two
         * values only need to differ.
         */
        val VIEW_TYPE_IMAGE = 1
        val VIEW_TYPE_ZOOMABLE_IMAGE = 2
    }

    interface Media {
        val url: String
    }

    sealed class UIMediaModel : Media {
        override abstract val url: String
        data class Image(override val url: String) : UIMediaModel()
        data class ZoomableImage(override val url: String) : UIMediaModel()

        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<UIMediaModel>() {
                override fun areItemsTheSame(oldItem: UIMediaModel, newItem: UIMediaModel): Boolean {
                    // Both items must be the same subtype and have equal URLs, so Image("a") and
                    // ZoomableImage("a") count as different items.
                    return (oldItem is Image && newItem is Image && oldItem.url == newItem.url) ||
                            (oldItem is ZoomableImage && newItem is ZoomableImage && oldItem.url == newItem.url)
                }
                // Data-class equality compares both subtype and url.
                override fun areContentsTheSame(oldItem: UIMediaModel, newItem: UIMediaModel) = oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_ZOOMABLE_IMAGE -> ZoomableImageViewHolder(parent.inflate(R.layout.view_media_zoomable_image))
        VIEW_TYPE_IMAGE -> ImageViewHolder(parent.inflate(R.layout.view_media_image))
        else -> throw IllegalArgumentException("wrong view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception from getItem or a holder's bind is swallowed here, and the row keeps
        // whatever it showed before.
        try {
            val item = getItem(position)
            when (holder) {
                is ZoomableImageViewHolder -> holder.bind(item.url)
                is ImageViewHolder -> holder.apply {
                    bind(item.url, position)
                    // The click listener reads onClickedImage only when a tap happens, so
                    // assigning it after bind still takes effect.
                    onClickedImage = onClicked
                }
                else -> {
                }
            }

        } catch (e : Exception){
            // binding failures are ignored
        }

    }

    // No else branch is needed because UIMediaModel is sealed and both subtypes are covered.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is UIMediaModel.Image -> VIEW_TYPE_IMAGE
        is UIMediaModel.ZoomableImage -> VIEW_TYPE_ZOOMABLE_IMAGE
    }

    inner class ZoomableImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(url: String) {
            try {

                Glide.with(view).load(url).into(view.findViewById<PhotoView>(R.id.zoomable_imv_view))

            } catch (e : Exception){

            }

        }
    }

    inner class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var onClickedImage : (position: Int)->Unit = {}
        fun bind(url: String, position: Int) {
            try {
                Glide.with(view).load(url).into(view.findViewById<ImageView>(R.id.imv_view))
                view.findViewById<ImageView>(R.id.imv_view).setOnClickListener {
                    // Reports the position captured when the holder was bound.
                    onClickedImage(position)
                }
            } catch (e : Exception){

            }

        }
    }

}
