/*
 * Holds one item row of the list nested inside a booking detail category.
 */
package com.brabetix.homeservice.ui.commercial.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CommercialDetailItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bindData() {


    }

}
