/*
 * Extends the announcement adapter with one extra logo row at position 0. The count is the data
 * size plus one, and the row type is chosen by position. Body rows read mData one index back. For
 * example, with three announcements there are four rows, and row 2 shows mData[1].
 */
package com.brabetix.homeservice.ui.welcome

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.ui.announcement.all.AllAnnouncementAdapter
import com.brabetix.homeservice.ui.announcement.all.AnnouncementViewHolder
import com.brabetix.homeservice.util.inflate

class WelcomeAdapter (override val itemClick: (View, Announcement<*>) -> Unit): AllAnnouncementAdapter(itemClick) {

    var HEADER = 0
        private set
    val BODY = 1

    override fun getItemCount(): Int = mData.size + 1

    override fun getItemViewType(position: Int): Int {
        // Add an Header View as a first Item
        return when(position) {
            // HEADER serves as both the header's position and its view type, so only position 0
            // gets the logo row.
            HEADER -> HEADER
            else -> BODY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            LogoViewHolder(parent.inflate(R.layout.fragment_header_logo))
        } else {
            AnnouncementViewHolder(parent.inflate(R.layout.view_announcement_large), itemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AnnouncementViewHolder) {
            // The minus one skips the header, so position 1 binds mData[0].
            holder.bind(mData[position - 1])
        } else if (holder is LogoViewHolder) {
            holder.bind()
        }
    }

}
