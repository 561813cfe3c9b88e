/*
 * Adapter that turns a list of announcements into home screen cards. setData replaces the whole
 * list and setColor swaps both colors, each followed by a full refresh. onCreateViewHolder
 * resolves the colors once for each holder it creates, and onBindViewHolder hands each item to its
 * holder, which sends taps to itemClick.
 */
package com.brabetix.homeservice.ui.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.announcement.Announcement

class HomeAnnouncementAdapter(
        var overlayColor: Int?,
        var backgroundColor: Int?,

        val itemClick: (Announcement<*>) -> Unit)

    : RecyclerView.Adapter<HomeAnnouncementViewHolder>() {

    /**
     * A list owned by the adapter, so later changes to the list passed to setData do not reach the
     * adapter.
     */
    private val mData = mutableListOf<Announcement<*>>()
    var maxItemHeight = 0

    fun setData(list: List<Announcement<*>>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun setColor(overlayColor: Int?, backgroundColor: Int?) {
        this.overlayColor = overlayColor
        this.backgroundColor = backgroundColor
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HomeAnnouncementViewHolder, position: Int) {
        val item = mData[position]
        holder.bind(item)

        // Runs after layout: if the space view is taller than the top section, the whole list is
        // refreshed. With a space of 120 px and a top of 80 px, the refresh runs; at 80 and 120 it
        // does not.
        holder.view.post {
            val itemHeight = holder.view.findViewById<Space>(R.id.space).height
            val topHeight = holder.view.findViewById<LinearLayout>(R.id.layoutTop).height
            if (itemHeight > topHeight) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAnnouncementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_announcement_home, parent, false)

        // A null color means the default, so setColor(null, null) gives holders created afterwards
        // colorSecondary text on a white background.
        val overlayColor = overlayColor ?: ContextCompat.getColor(parent.context, R.color.colorSecondary)
        val backgroundColor = backgroundColor ?: Color.WHITE

        return HomeAnnouncementViewHolder(overlayColor, backgroundColor, view, itemClick)
    }
}
