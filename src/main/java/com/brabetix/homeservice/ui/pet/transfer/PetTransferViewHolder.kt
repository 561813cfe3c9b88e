/*
 * Binds one PetList entry to a row view. It loads the pet image with Glide, shows the name, and
 * keeps the row's checkbox and the entry's isSelected flag in step, reporting each change through
 * itemClick.
 */
package com.brabetix.homeservice.ui.pet.transfer

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList

class PetTransferViewHolder(val view:View, val itemClick: (PetList) -> Unit) : RecyclerView.ViewHolder(view){

    fun bindData(data:PetList){

        view.run {
            // Image pet
            Glide.with(view.context)
                    .load(data.imageUrl)
                    .placeholder(R.color.colorAccent)
                    .into(this.findViewById<ImageView>(R.id.profilePetImage))

            //Name pet
            val namePet = this.findViewById<TextView>(R.id.tvNamePet)
            namePet.text = data.name

            this.findViewById<TextView>(R.id.tvNamePet).setTextColor(view.context.getColor(R.color.textPrimaryDark))

            // Checkbox
            this.findViewById<LinearLayout>(R.id.petListLayout).setOnClickListener {
                // Tapping anywhere on the row toggles the checkbox, which fires the listener
                // below.
                this.findViewById<CheckBox>(R.id.checkbox).toggle()
            }

            // The listener writes the new state back into data before calling itemClick, so the
            // callback sees the updated flag.
            this.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { buttonView, isChecked ->
                data.isSelected = isChecked
                itemClick(data)
            }
            // The listener is attached first, so checking the box here also runs it and calls
            // itemClick again.
            if (data.isSelected) {
                this.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            }
        }
    }
}
