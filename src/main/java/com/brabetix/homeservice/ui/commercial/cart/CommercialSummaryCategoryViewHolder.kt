/*
 * Holds one category row of the commercial cart summary, setting the row title from the category's
 * name and exposing the row's nested item list.
 */
package com.brabetix.homeservice.ui.commercial.cart

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory

class CommercialSummaryCategoryViewHolder(val view: View, val callBack: (ArrayList<CommercialItemCategory.Category>) -> Unit): RecyclerView.ViewHolder(view) {

    val itemListView = view.findViewById<RecyclerView>(R.id.itemList)

    /**
     * Looks up the title view on each call, so rebinding a reused holder replaces the previous
     * category's name.
     */
    fun bindData(data: CommercialItemCategory.Category) {
        view.findViewById<TextView>(R.id.tvTitleItem).text = data.name

    }

}
