/*
 * Fills one category row: loads the icon URL with a placeholder meanwhile, sets the display text,
 * and wires the card tap to the shared callback with this row's category.
 */
package com.brabetix.homeservice.ui.commercial.service

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialCategory

class CommercialServiceViewHolder(val view: View, val itemClick: (CommercialCategory.Category) -> Unit): RecyclerView.ViewHolder(view) {


	fun bindData(data: CommercialCategory.Category) {
		Glide.with(view.context)
				.load(data.iconUrl)
                .placeholder(R.drawable.placeholder_menu)
                .into(view.findViewById<ImageView>(R.id.iconService))

		view.findViewById<TextView>(R.id.tvTitleService).apply {
            text = data.display
        }


		// Setting a listener replaces the previous one, so a tap reports the category from the
		// latest bind.
		view.findViewById<LinearLayout>(R.id.cardService).setOnClickListener {
			itemClick(data)
		}
	}
}
