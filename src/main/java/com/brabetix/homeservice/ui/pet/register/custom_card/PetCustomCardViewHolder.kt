/*
 * Holds a recycler row's color-name text view and color card, looked up once per holder so binding
 * code can set them directly.
 */
package com.brabetix.homeservice.ui.pet.register.custom_card

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.brabetix.homeservice.R

class PetCustomCardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val tvNameColor: TextView = view.findViewById(R.id.tvNameColor)
    val cardColor: MaterialCardView = view.findViewById(R.id.cardColor)

}
