/*
 * Holds one category row: the category name as its title, and the nested RecyclerView that the
 * category adapter fills with that category's item options.
 */
package com.brabetix.homeservice.ui.commercial.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import kotlinx.android.synthetic.main.view_commercial_order_category.view.*

class CommercialSummaryCategoryViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    val itemListView = view.itemList

    fun bindData(data: CommercialItemCategory.Category) {
        view.tvTitleItem.text = data.name
    }
}
