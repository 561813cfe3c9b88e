/*
 * Fills one announcement card. bind writes the first detail's title and subtitle and the formatted
 * date, then hides the thumbnail. It paints the root and the text with the colors fixed when the
 * holder was built, and sends taps on the clickable panel back through itemClick.
 */
package com.brabetix.homeservice.ui.home

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.model.api.announcement.AnnouncementDetail
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import kotlinx.android.synthetic.main.view_announcement_home.view.*

class HomeAnnouncementViewHolder(
        val overlayColor: Int,
        val backgroundColor: Int,

        val view: View,
        val itemClick: (Announcement<*>) -> Unit)

    : RecyclerView.ViewHolder(view) {

    fun bind(announcement: Announcement<*>) {
        // Older platforms add extra card padding to keep content off rounded corners
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            view.card.preventCornerOverlap = false
        }

        // With null or empty details, getOrNull gives null, so the title and subtitle end up empty
        // instead of throwing.
        val detail: AnnouncementDetail? = announcement.details?.getOrNull(0)
        view.textTitle.text = detail?.title
        view.textSubtitle.text = detail?.subTitle
        // A null displayDate leaves the date text empty, since report is only called when a value
        // exists.
        view.textDate.text = announcement.displayDate?.let { report(it) }

        view.imageThumbnail.hide()
        view.layoutRoot.setBackgroundColor(backgroundColor)

        view.textTitle.setTextColor(overlayColor)
        view.textSubtitle.setTextColor(overlayColor)
        view.textDate.setTextColor(overlayColor)
        view.line.setBackgroundColor(overlayColor)

        view.panelClickable.setOnClickListener {
            itemClick.invoke(announcement)
        }
    }
}
