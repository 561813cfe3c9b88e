/*
 * Fills one message row with its title, detail, status color and local date and time. The
 * clickable flag enables or disables the tappable panel. It also picks the layout: full-width text
 * when the row is not clickable, a three-line ellipsized preview when it is.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.announcement

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.util.convertTimeUtcToLocal
import com.brabetix.homeservice.util.reportDMYLong
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.toLocaleDate

import kotlinx.android.synthetic.main.view_announcement_mea.view.*

class MeaAnnouncementViewHolder(
        val view: View,
        val itemClick: (MeaMessage) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bindView(message: MeaMessage, clickable: Boolean) {
        with(view) {
            tvTitle.text = message.title
            tvMessage.text = message.detail
            panelClickable.isEnabled = clickable
            // Color.parseColor throws on a string it cannot parse, so messageTypeColor must hold a
            // valid color.
            colorCardStatus.backgroundTintList = ColorStateList.valueOf(Color.parseColor(message.messageTypeColor))

            // The date string is read in this pattern and converted from UTC to local time. A null
            // messageDate leaves date null, and the template below then prints the null results as
            // text.
            val date = message.messageDate?.let { convertTimeUtcToLocal(it, "yyyy-MM-dd'T'HH:mm:ss") }
            tvDate.text = "${date?.toLocaleDate()?.reportDMYLong()} ${date?.reportTime()}"

            // This reads back the flag set just above, so non-clickable rows get full width with
            // wrapped height.
            if(panelClickable.isEnabled.not()) {
                cardAnnouncementFrame.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            else {
                tvMessage.maxLines = 3
                tvMessage.ellipsize = TextUtils.TruncateAt.END
            }

            // The listener is always attached, but a disabled panel does not deliver clicks, so
            // itemClick fires only for clickable rows.
            panelClickable.setOnClickListener { itemClick.invoke(message) }
        }
    }
}
