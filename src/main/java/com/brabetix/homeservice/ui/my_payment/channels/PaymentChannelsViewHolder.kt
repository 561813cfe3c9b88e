/*
 * Fills one payment channel row with its title, an optional description, an icon and a check
 * marker whose background shows whether the channel is selected. A tap on the row passes the bound
 * channel to the click callback the adapter supplied.
 */
package com.brabetix.homeservice.ui.my_payment.channels

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.Channels
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.glide.loadCache

import kotlinx.android.synthetic.main.payment_channel.view.*

import org.jetbrains.anko.backgroundDrawable

class PaymentChannelsViewHolder (val view: View, val itemClick: (Channels) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(channel: Channels){

        view.txt_channel.text = channel.title

        // Holders are recycled, so both branches are needed: an empty description hides the text
        // view rather than leaving the previous row's text.
        if (channel.description.isNotEmpty()){
            view.txt_description.show()
            view.txt_description.text = channel.description
        } else {
            view.txt_description.hide()
        }

        if (channel.iconUrl.isNotEmpty()){
            Glide.with(view.context).loadCache(channel.iconUrl ?: "", view.imageIcon)
        }

        // Both branches set the background so that a recycled row does not keep an earlier
        // channel's selection look.
        if (channel.select){
            view.img_check.backgroundDrawable = view.resources.getDrawable(R.drawable.circle_shape_accent)
        } else {
            view.img_check.backgroundDrawable = view.resources.getDrawable(R.drawable.selector_circle_shape_with_border_color)
        }

        // The listener is replaced on every bind, so a tap always reports the channel bound most
        // recently.
        view.root.setOnClickListener {

            itemClick.invoke(channel)
        }

    }

}
