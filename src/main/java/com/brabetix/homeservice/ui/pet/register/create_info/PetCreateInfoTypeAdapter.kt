/*
 * Shows pet types as selectable cards, each with a label and an icon, and keeps one selected
 * position whose card gets a colored stroke while the others get a white one. setData replaces the
 * list and redraws every row. The first row bound while nothing is selected becomes the selection
 * and is reported through itemClick, so the caller gets a default type without a tap. A tap stores
 * the new position, reports that item and redraws all rows so the old highlight is cleared.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.util.inflate

import java.util.Locale

class PetCreateInfoTypeAdapter(private val itemClick: (PetSetting.PetTypeList) -> Unit)
    : RecyclerView.Adapter<PetCreateInfoTypeViewHolder>() {

    private var mData: ArrayList<PetSetting.PetTypeList>
    /**
     * Adapter position of the selected card; -1 means none yet. setData does not reset it, so a
     * new list keeps the old index.
     */
    private var itemSelectPosition = -1

    init {
        mData = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PetCreateInfoTypeViewHolder(parent.inflate(R.layout.view_pet_type_select))

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: PetCreateInfoTypeViewHolder, position: Int) {

        // Only the icon depends on the code: "DOG" and "CAT" get their own drawables and any other
        // code gets the generic one. In every branch an English-language default locale shows
        // displayEn and any other locale shows displayTh.
        when(mData[position].code){
            "DOG" ->{
                if (Locale.getDefault().displayLanguage == "English") holder.tvPetTypeSelect.text = mData[position].displayEn
                else holder.tvPetTypeSelect.text = mData[position].displayTh
                Glide.with(holder.imagePetTypeSelect).load(R.drawable.ic_dog_image).into(holder.imagePetTypeSelect)
            }
            "CAT" ->{
                if (Locale.getDefault().displayLanguage == "English") holder.tvPetTypeSelect.text = mData[position].displayEn
                else holder.tvPetTypeSelect.text = mData[position].displayTh
                Glide.with(holder.imagePetTypeSelect).load(R.drawable.ic_cat_image).into(holder.imagePetTypeSelect)
            }
            else ->{
                if (Locale.getDefault().displayLanguage == "English") holder.tvPetTypeSelect.text = mData[position].displayEn
                else holder.tvPetTypeSelect.text = mData[position].displayTh
                Glide.with(holder.imagePetTypeSelect).load(R.drawable.ic_another_image).into(holder.imagePetTypeSelect)
            }

        }

        // The listener reads mData at the position captured when this row was bound, while the
        // stored selection uses the holder's current adapterPosition.
        holder.cardPetTypeSelect.setOnClickListener {
            itemSelectPosition = holder.adapterPosition
            itemClick(mData[position])
            notifyDataSetChanged()
        }

        // Nothing selected yet: select the first bound item
        if (itemSelectPosition == -1) {
            itemSelectPosition = holder.adapterPosition
            itemClick(mData[position])
        }

        if (itemSelectPosition == position) {
            val colorStateList = ColorStateList.valueOf(Color.parseColor("#0163E0"))
            holder.cardPetTypeSelect.setStrokeColor(colorStateList)
        } else {
            val colorStateList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
            holder.cardPetTypeSelect.setStrokeColor(colorStateList)
        }

    }

    fun setData(data: ArrayList<PetSetting.PetTypeList>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
