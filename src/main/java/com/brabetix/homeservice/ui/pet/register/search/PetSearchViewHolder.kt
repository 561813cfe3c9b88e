/*
 * Caches the single autocomplete text view of a search row so the adapter can set its text and
 * click handler.
 */
package com.brabetix.homeservice.ui.pet.register.search

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R

class PetSearchViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val tvItemAutoComplete: TextView = view.findViewById(R.id.tvItemAutoComplete)

}
