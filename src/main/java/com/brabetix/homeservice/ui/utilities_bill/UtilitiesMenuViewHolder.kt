/*
 * Fills one menu card with a MeterMenu's name and logo and forwards taps to the shared callback.
 */
package com.brabetix.homeservice.ui.utilities_bill

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.MeterMenu

import kotlinx.android.synthetic.main.view_menu_card_item.view.*

class UtilitiesMenuViewHolder(val view: View, val itemClick: (MeterMenu) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bindView(data: MeterMenu) {
        view.tvMenuName.text = data.display
        // isEnabled must be non-null or binding throws; a disabled card is drawn at 30% opacity
        // and, being disabled, does not fire its click listener.
        val isEnable: Boolean =  data.isEnabled!!
        view.cardMenuItem.isEnabled = isEnable
        if(isEnable) {
            view.cardMenuItem.alpha = 1.0f
        }else{
            view.cardMenuItem.alpha = 0.3f
        }

        view.cardMenuItem.setOnClickListener {
            itemClick(data)
        }

        Glide.with(view).load(data.logoUrl).placeholder(R.color.white).into(view.iconMenu)
    }
}
