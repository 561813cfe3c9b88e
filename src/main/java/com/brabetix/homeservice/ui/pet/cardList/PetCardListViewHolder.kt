/*
 * Binds one pet to a card row and forwards taps to the itemClick callback, with a flag telling
 * which area was tapped. The card body reports false and the QR layout reports true. Both
 * listeners share lastClickTime, so a tap on either area blocks the other for one second. Glide
 * loads the photo with a placeholder, both color views take the pet's card color, and showSpace
 * shows or hides the trailing spacer.
 */
package com.brabetix.homeservice.ui.pet.cardList

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class PetCardListViewHolder(val view: View, val itemClick: (data: PetList, mode: Boolean) -> Unit): RecyclerView.ViewHolder(view) {

    /**
     * Holds the time of the last accepted tap, in elapsed-realtime milliseconds. Starting at 0
     * lets the first tap through once the device has been up for more than a second.
     */
    var lastClickTime: Long = 0
    fun bindData(data: PetList, showSpace: Boolean) {

        // taps within one second of the previous one are ignored
        view.findViewById<ConstraintLayout>(R.id.petCard).setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()
            itemClick.invoke(data,false)
        }
        view.findViewById<LinearLayout>(R.id.qrLayout).setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()
            itemClick.invoke(data,true)
        }

        Glide.with(view.context)
            .load(data.imageUrl)
            .placeholder(R.drawable.ic_pet_dog_cat_small)
            .into(view.findViewById<ImageView>(R.id.imagePet))
        // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws on text it cannot
        // parse.
        view.findViewById<ImageView>(R.id.imageDetailBackground).setBackgroundColor(Color.parseColor(data.petCardColor))
        view.findViewById<CardView>(R.id.cardRoundIcon).setCardBackgroundColor(Color.parseColor(data.petCardColor))
        view.findViewById<TextView>(R.id.tvTitleName).text = data.name
        view.findViewById<TextView>(R.id.tvBreedName).text = data.petBreed
        view.findViewById<TextView>(R.id.tvType).text = data.petType
        view.findViewById<TextView>(R.id.tvSex).text = data.sex
        view.findViewById<TextView>(R.id.tvDateOfBirth).text = data.birthDate
        view.findViewById<TextView>(R.id.tvAge).text = data.age
        view.findViewById<TextView>(R.id.tvNameOwner).text = data.contactName
        // Only the phone number has a fallback, so a null phone shows the masked placeholder text
        // instead.
        view.findViewById<TextView>(R.id.tvPhoneNumber).text = data.phone ?: "xxx-xxx-xxxx"

        if(showSpace){
            view.findViewById<RelativeLayout>(R.id.space).show()
        }
        else{
            view.findViewById<RelativeLayout>(R.id.space).hide()
        }
    }
}
