/*
 * Shows announcement sections as RecyclerView rows, each with a section title and up to three
 * announcements sorted by displayDate, highest first. The hosting screen passes two callbacks to
 * the adapter, and the adapter hands them to every ViewHolder it creates. An announcement tap
 * sends the announcement's thumbnail view, its section title and the announcement. A tap on the
 * title or arrow sends the section title and id. Rows live in mData, and every mutator refreshes
 * the whole list with notifyDataSetChanged.
 */
package com.brabetix.homeservice.ui.announcement.summary

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.model.api.announcement.AnnouncementDetail
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.glide.loadCache

class SummaryAnnouncementAdapter(
        val itemClick: (View, String, Announcement<*>) -> Unit,
        val moreClick: (String, String) -> Unit) : RecyclerView.Adapter<SummaryAnnouncementAdapter.ViewHolder>() {

    /**
     * Backing rows, changed only through setData, addData and addDataAt.
     */
    private var mData: MutableList<SummaryItem> = mutableListOf()

    override fun getItemCount() = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_announcement_summary), itemClick, moreClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    /**
     * Copies the caller's elements into mData, so the caller's list can change later without
     * affecting the adapter.
     */
    fun setData(list: List<SummaryItem>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(summary: SummaryItem) {
        mData.add(summary)
        notifyDataSetChanged()
    }

    /**
     * On an empty list the position is ignored and the item is appended, so position 3 on an empty
     * list does not throw. Otherwise the position must lie within 0..size, or add throws
     * IndexOutOfBoundsException.
     */
    fun addDataAt(position: Int, summary: SummaryItem) {
        if (mData.isEmpty()) mData.add(summary)
        else mData.add(position, summary)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View,
                     val itemClick: (View, String, Announcement<*>) -> Unit,
                     val moreClick: (String, String) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(summaryItem: SummaryItem) {
            with(view) {
                view.findViewById<TextView>(R.id.textTitle).text = summaryItem.title
                view.findViewById<TextView>(R.id.textTitle).setOnClickListener {
                    moreClick.invoke(summaryItem.title, summaryItem.id)
                }

                view.findViewById<ImageView>(R.id.imageNext).setOnClickListener {
                    moreClick.invoke(summaryItem.title, summaryItem.id)
                }

                val primaryView = view.findViewById<View>(R.id.primaryAnnouncement)
                val subView = view.findViewById<View>(R.id.subAnnouncement)
                val subView2 = view.findViewById<View>(R.id.subAnnouncement2)

                // Works on a copy so that sorting never reorders summaryItem.announcement itself.
                val list = mutableListOf<Announcement<*>>()
                list.addAll(summaryItem.announcement)
                if (list.size > 1) {
                    list.sortByDescending {
                        it.displayDate
                    }
                }

                // getOrNull yields null past the end, so with two announcements, third is null.
                val first = list.getOrNull(0)
                val second = list.getOrNull(1)
                val third = list.getOrNull(2)

                // If there is no first announcement, the primary view becomes invisible, because
                // isGone defaults to false.
                checkAnnouncementIsExist(summaryItem.title, first, primaryView)
                // With only one announcement the sub views are removed from the layout instead of kept as blank space
                if (second == null && third == null) {
                    checkAnnouncementIsExist(summaryItem.title, second, subView, true)
                    checkAnnouncementIsExist(summaryItem.title, third, subView2, true)
                } else {
                    checkAnnouncementIsExist(summaryItem.title, second, subView)
                    checkAnnouncementIsExist(summaryItem.title, third, subView2)
                }
            }
        }


        /**
         * With data, the view is bound and then shown. Without data, it is hidden when isGone is
         * true and made invisible otherwise.
         */
        private fun checkAnnouncementIsExist(title: String, data: Announcement<*>?, view: View, isGone: Boolean = false) {
            if (data != null) {
                view.bindToSubView(title, data)
                view.show()
            } else {
                if (isGone) view.hide()
                else view.invisible()
            }
        }

        /**
         * Only the first detail is used. With no details, the texts become null and loadCache
         * receives an empty URL.
         */
        private fun View.bindToSubView(title: String, data: Announcement<*>) {
            val requestManager = Glide.with(context)
            @Suppress("UNCHECKED_CAST")
            val announcement = data as Announcement<AnnouncementDetail>
            val detail = announcement.details?.getOrNull(0)
            val imageThumbnail = findViewById<ImageView>(R.id.imageThumbnail)
            requestManager.loadCache(detail?.coverImageUrl ?: "", imageThumbnail)
            findViewById<TextView>(R.id.textTitle).text = detail?.title
            findViewById<TextView>(R.id.textSubtitle).text = detail?.subTitle
            findViewById<TextView>(R.id.textDate).text = detail?.getDisplayDate()?.report()

            setOnClickListener {
                // The thumbnail view is passed so the receiver can use it as the view argument, as
                // the fragment does when it opens ContentActivity.
                itemClick.invoke(imageThumbnail, title, data)
            }

            // Below Lollipop, the card's corner overlap padding is turned off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val card = findViewById<CardView>(R.id.card)
                card.preventCornerOverlap = false
            }
        }
    }
}
