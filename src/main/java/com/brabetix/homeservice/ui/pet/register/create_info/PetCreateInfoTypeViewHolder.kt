/*
 * Holds the card, icon and label views looked up once from an inflated pet type row, so the
 * adapter can set text, image and stroke color without repeated lookups.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.brabetix.homeservice.R

class PetCreateInfoTypeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val cardPetTypeSelect: MaterialCardView = view.findViewById(R.id.cardPetTypeSelect)
    val imagePetTypeSelect: ImageView = view.findViewById(R.id.imagePetTypeSelect)
    val tvPetTypeSelect: TextView = view.findViewById(R.id.tvPetTypeSelect)

}
