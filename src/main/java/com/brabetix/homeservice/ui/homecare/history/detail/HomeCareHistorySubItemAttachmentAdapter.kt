/*
 * Shows a horizontal row of photo thumbnails from a list of URL strings. The owner sets the list
 * through `mData` and then calls `notifyDataSetChanged`. Tapping a thumbnail opens a full-screen
 * `ImageViewer` at that photo.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate
import com.stfalcon.frescoimageviewer.ImageViewer

class HomeCareHistorySubItemAttachmentAdapter(val columnNo: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_photo_card)
        // The width comes from the whole screen, not from the parent. Example: a 1080 px screen
        // with `columnNo` 3 makes each card 360 px wide.
        val width = Resources.getSystem().displayMetrics.widthPixels / columnNo
        view.layoutParams.width = width
        return ThumbnailViewHolder(view)
    }

    override fun getItemCount(): Int = (mData?:emptyList()).size

    override fun onBindViewHolder(thumbnailViewHolder: RecyclerView.ViewHolder, position: Int) {
        if(thumbnailViewHolder !is ThumbnailViewHolder) return

        mData?.get(position)?.let { attachmentUrl ->
            thumbnailViewHolder.bind(attachmentUrl)
            thumbnailViewHolder.view.findViewById<FrameLayout>(R.id.layoutClickable).setOnClickListener {
                // The whole list goes to the viewer, so the user can swipe through every photo,
                // starting at the one that was tapped.
                ImageViewer.Builder(it.context, mData).setStartPosition(position).show()
            }
        }
    }
}
