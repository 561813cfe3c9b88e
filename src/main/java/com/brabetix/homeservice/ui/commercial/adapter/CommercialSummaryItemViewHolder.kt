/*
 * Fills one item row with its count, its display name and a price formatted as currency.
 */
package com.brabetix.homeservice.ui.commercial.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.toCurrencyFormatBath
import kotlinx.android.synthetic.main.view_commercial_detail_item.view.*

class CommercialSummaryItemViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    fun bindData(data: CommercialItemCategory.Category.ItemOption, pageView: String) {
        view.tvAmountItem.text = data.countItem.toString()
        view.tvTitleItem.text = data.display
        // On "SUMMARY_PAGE" the price is multiplied by the count, so a price of 150 with a count
        // of 2 shows 300. Any other page shows the unit price of 150.
        if (pageView == "SUMMARY_PAGE"){
            view.tvAmountPrice.text = (data.price * data.countItem).toCurrencyFormatBath()
        } else{
            view.tvAmountPrice.text = data.price.toCurrencyFormatBath()
        }
    }
}
