/*
 * Adapter for the item list nested inside each booking detail category row; it inflates
 * view_commercial_detail_item for each row.
 */
package com.brabetix.homeservice.ui.commercial.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate

class CommercialDetailItemAdapter : RecyclerView.Adapter<CommercialDetailItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialDetailItemViewHolder {
        return CommercialDetailItemViewHolder(parent.inflate(R.layout.view_commercial_detail_item))
    }

    /**
     * With a fixed count of zero, RecyclerView never asks this adapter to create or bind a row.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun onBindViewHolder(holder: CommercialDetailItemViewHolder, position: Int) {

    }

    fun setData() {

    }


}
