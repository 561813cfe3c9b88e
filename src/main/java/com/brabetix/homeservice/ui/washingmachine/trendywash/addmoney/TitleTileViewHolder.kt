/*
 * Shows one integer as a tile's title and passes that same integer to itemClick when the tile's
 * content layout is tapped.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.SquareWidthFrameLayout

class TitleTileViewHolder(val overlayColor: Int,
                          val view: View,
                          val itemClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(value: Int) {
        view.findViewById<TextView>(R.id.textTitle).text = value.toString()
        // The listener is set again on every bind, so a recycled holder reports its newest value.
        view.findViewById<SquareWidthFrameLayout>(R.id.layoutContent).setOnClickListener {
            itemClick(value)
        }
    }
}
