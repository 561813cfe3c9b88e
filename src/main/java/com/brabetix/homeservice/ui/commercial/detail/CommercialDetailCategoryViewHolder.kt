/*
 * Holds one category row of the booking detail list and exposes its nested item RecyclerView,
 * which CommercialDetailCategoryAdapter configures when it binds the row.
 */
package com.brabetix.homeservice.ui.commercial.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail

class CommercialDetailCategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val itemListView = view.findViewById<RecyclerView>(R.id.itemList)

    fun bindData(data: CommercialBookingDetail.BookingDetail.OrderItem) {

    }

}
