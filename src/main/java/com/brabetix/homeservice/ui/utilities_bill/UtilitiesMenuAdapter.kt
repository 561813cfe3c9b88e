/*
 * Adapts the meter menu list for a RecyclerView. It keeps its own copy of the list, creates a
 * UtilitiesMenuViewHolder for each inflated card with the shared click callback, and binds the
 * item at each position.
 */
package com.brabetix.homeservice.ui.utilities_bill

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.MeterMenu
import com.brabetix.homeservice.util.inflate

class UtilitiesMenuAdapter(private val itemClick: (MeterMenu) -> Unit) : RecyclerView.Adapter<UtilitiesMenuViewHolder>() {

    private val mData: MutableList<MeterMenu> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtilitiesMenuViewHolder {
        val inflatedView = parent.inflate(R.layout.view_menu_card_item)
        return UtilitiesMenuViewHolder(inflatedView, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: UtilitiesMenuViewHolder, position: Int) {
        holder.bindView(mData[position])
    }

    /**
     * Replaces the whole list and redraws every row; an empty list clears the screen.
     */
    fun setData(menu: List<MeterMenu>){
        mData.clear()
        mData.addAll(menu)
        notifyDataSetChanged()
    }

}
