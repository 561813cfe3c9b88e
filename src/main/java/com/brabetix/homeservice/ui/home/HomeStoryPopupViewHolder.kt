/*
 * Binds one story popup row: Glide loads the PopUp's imageUrl into image_card_popup, and tapping
 * the outLineStory card passes that same PopUp to itemClick.
 */
package com.brabetix.homeservice.ui.home

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PopUp

class HomeStoryPopupViewHolder(val view: View,val itemClick: (PopUp) -> Unit) : RecyclerView.ViewHolder(view) {


    fun bindData(data: PopUp){
        Glide.with(view.findViewById<ImageView>(R.id.image_card_popup).context)
                .load(data.imageUrl)
                .into(view.findViewById<ImageView>(R.id.image_card_popup))

        // Set again on every bind, so the listener reports the PopUp bound last.
        view.findViewById<CardView>(R.id.outLineStory).setOnClickListener {
            itemClick(data)
        }

    }
}
