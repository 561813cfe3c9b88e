/*
 * Fills one RecyclerView row with a HomeCareHistory entry. The adapter supplies itemClick at
 * construction and calls bind per position; bind looks up the row's views, routes clicks on the
 * root back with the bound entry, and shows type, status, date and detail text.
 */
package com.brabetix.homeservice.ui.homecare

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.tintImage
import com.brabetix.homeservice.util.glide.loadCache

class HomeCareOrderViewHolder(val view: View,
                              val itemClick: (HomeCareHistory) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: HomeCareHistory) = with(view) {
        val root = findViewById<RelativeLayout>(R.id.root)
        val imageIcon = findViewById<ImageView>(R.id.imageIcon)
        val textType = findViewById<TextView>(R.id.textType)
        val textDate = findViewById<TextView>(R.id.textDate)
        val textTitle = findViewById<TextView>(R.id.textTitle)
        val textSubtitle = findViewById<TextView>(R.id.textSubtitle)

        root.isClickable = true
        // The listener captures this data, so a recycled row always reports the entry from its
        // latest bind.
        root.setOnClickListener { itemClick(data) }

        data.typeIconUrl?.let {
            Glide.with(context).loadCache(it, imageIcon)
        }

        // statusBgColor must be a string Color.parseColor accepts, such as #RRGGBB, or this
        // throws; the same colour tints both icon and status text.
        imageIcon.tintImage(Color.parseColor(data.statusBgColor))
        textType.setTextColor(Color.parseColor(data.statusBgColor))
        textType.text = data.statusName

        textDate.text = data.createdDate?.report() ?: "-"

        textTitle.text = data.typeName
        textSubtitle.text = data.detail
    }
}
