/*
 * Fills one list row from an announcement. Title and subtitle come from its first detail entry,
 * and the row also shows the formatted display date and a cached cover thumbnail. The click
 * callback receives the thumbnail view together with the announcement.
 */
package com.brabetix.homeservice.ui.announcement.all

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.report

class AnnouncementViewHolder(val view: View, val itemClick: (View, Announcement<*>) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(announcement: Announcement<*>) {
        // Before Lollipop, CardView pads its content to keep it clear of the rounded corners. This
        // call turns that padding off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById<CardView>(R.id.card).setPreventCornerOverlap(false)
        }

        // getOrNull(0) gives null when details is empty or missing, which leaves the title and
        // subtitle empty.
        val detail = announcement.details?.getOrNull(0)
        view.findViewById<TextView>(R.id.textTitle).text = detail?.title
        view.findViewById<TextView>(R.id.textSubtitle).text = detail?.subTitle
        view.findViewById<TextView>(R.id.textDate).text = announcement.displayDate?.report()
        Glide.with(view.context)
                .loadCache(detail?.coverImageUrl ?: "", view.findViewById<ImageView>(R.id.imageThumbnail))
        view.findViewById<ConstraintLayout>(R.id.panelClickable).setOnClickListener {
            // The callback is given the thumbnail image, not the panel that was clicked.
            itemClick(view.findViewById<ImageView>(R.id.imageThumbnail), announcement)
        }

    }


}
