/*
 * Fills one vendor row with a logo, a name, an optional guarantee line, an optional rating block
 * and a card click that reports this row's vendor. Each optional part has its visibility set in
 * both branches, so a row reused for another vendor keeps nothing from the earlier one.
 */
package com.brabetix.homeservice.ui.commercial.vendor

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.view_commercial_vendor.view.*

class CommercialVendorViewHolder(val view: View, val itemClick: (CommercialCategory.Category.VendorOption) -> Unit) :
    RecyclerView.ViewHolder(view) {

    fun bindData(data: CommercialCategory.Category.VendorOption) {

        // Glide loads the logo from logoUrl into the icon view asynchronously.
        Glide.with(view.context).load(data.logoUrl).into(view.iconVendor)
        view.apply {
            tvTitleVendor.text = data.display
        }

        if (data.recommend.isNullOrEmpty())
            view.tvGuaranteeBy.hide()
        else {
            view.tvGuaranteeBy.show()
            view.tvGuaranteeBy.text = data.recommend
        }

        // A rating of exactly 0.0 is taken as unrated and hides the whole rating block; any
        // other rating makes it visible again.
        if (data.rating != 0.0) {
            view.ratingSection.visibility = View.VISIBLE
            view.tvRatingsScore.text = data.rating.toString()
            view.tvMaxRatings.text = data.maxRating.toString()
            // The rated-user count is wrapped in parentheses, so 12 is shown as "(12)".
            view.tvRatingsAmount.text = "(${data.ratedUser})"
        } else {
            view.ratingSection.visibility = View.GONE
        }

        // The listener is replaced on each bind, so a click reports the vendor that was bound most
        // recently.
        view.cardVendor.setOnClickListener {
            itemClick(data)
        }
    }
}
