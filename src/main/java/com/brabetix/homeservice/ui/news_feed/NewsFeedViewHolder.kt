/*
 * Binds one news feed item to a recycled row: creator name, description, formatted date, profile
 * picture, and an image carousel with a page indicator. The holder is also the carousel's
 * item-changed listener, so the indicator's selection follows the visible image. One carousel
 * adapter is created per holder and reused on every bind. Taps on a carousel image pass its URL to
 * onImageClick, and a tap on the row passes the whole item to itemClick.
 */
package com.brabetix.homeservice.ui.news_feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.rd.PageIndicatorView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.ExpandableText
import com.brabetix.homeservice.model.api.news_feed.NewsFeed
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.show
import com.yarolegovich.discretescrollview.DiscreteScrollView

class NewsFeedViewHolder(val view: View, val itemClick: (NewsFeed) -> Unit, val onImageClick: (String) -> Unit) : RecyclerView.ViewHolder(view), DiscreteScrollView.OnItemChangedListener<ImageCarouselViewHolder>{

    var imageCarouselAdapter = ImageCarouselAdapter { onImageClick(it) }

    fun bind(newsFeed: NewsFeed) {
        view.run {
            findViewById<TextView>(R.id.creatorName).text = newsFeed.profile?.name
            // The view may still hold state from an earlier item, so it is reset before the new
            // text is set.
            findViewById<ExpandableText>(R.id.description).resetState()
            findViewById<ExpandableText>(R.id.description).text = newsFeed.detail?.detail
            // Falls back to "-" when the item has no date or the formatted result is null.
            findViewById<TextView>(R.id.createdDatetime).text = newsFeed.createdDate?.report("HH:mm - dd MMM yyyy") ?: "-"
            // With no profile URL the placeholder is shown instead of any previous image.
            if (newsFeed.profile?.url?.isNotEmpty() == true) {
                Glide.with(context)
                        .load(newsFeed.profile?.url)
                        .placeholder(R.drawable.placeholder_contact)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(findViewById<ImageView>(R.id.creatorProfileImage))
            } else {
                // Clearing cancels any Glide load still pending for this view, so an earlier
                // item's picture cannot arrive after the placeholder is set.
                Glide.with(context).clear(findViewById<ImageView>(R.id.creatorProfileImage))
                findViewById<ImageView>(R.id.creatorProfileImage).setImageResource(R.drawable.placeholder_contact)
            }

            findViewById<DiscreteScrollView>(R.id.imageCarousel).apply {
                adapter = imageCarouselAdapter
                addOnItemChangedListener(this@NewsFeedViewHolder)
                setOffscreenItems(3)
            }
            // Hidden on every bind so a recycled row does not keep the indicator visible from a
            // previous item with several images.
            findViewById<PageIndicatorView>(R.id.pageIndicatorView).hide()

            // Images without a URL are dropped before they reach the adapter.
            newsFeed.detail?.images?.map { it -> it.url }?.filterNotNull()?.let {
                imageCarouselAdapter.setData(it)
            }

            // The page indicator is only shown when there is more than one image
            val imagesSize = newsFeed.detail?.images?.size ?: 0
            // For example, three images set a count of 3 and show the indicator, one image sets 1
            // and keeps it hidden, and missing images give 0.
            findViewById<PageIndicatorView>(R.id.pageIndicatorView).setCount(imagesSize)
            if (imagesSize > 1) {
                findViewById<PageIndicatorView>(R.id.pageIndicatorView).show()
            }

            setOnClickListener {
                itemClick(newsFeed)
            }
        }
    }

    override fun onCurrentItemChanged(viewHolder: ImageCarouselViewHolder?, position: Int) {
        // The carousel position is used directly as the indicator's selected page.
        view.findViewById<PageIndicatorView>(R.id.pageIndicatorView).setSelection(position)
    }
}
