/*
 * A RecyclerView adapter showing card colour swatches, with one selected at a time. Selection
 * lives in each item's isSelect flag. Binding a selected row reports it through itemClick and
 * records its position. Tapping a swatch clears the flag at the recorded position, sets the tapped
 * one and rebinds every row. When setData finds no preselected item, the first row bound becomes
 * the default selection.
 */
package com.brabetix.homeservice.ui.pet.register.custom_card

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.util.inflate

class PetCustomCardAdapter(private val itemClick: (PetSetting.PetCardColorList) -> Unit) : RecyclerView.Adapter<PetCustomCardViewHolder>() {

    private var mData = arrayListOf<PetSetting.PetCardColorList>()
    /**
     * This stays -1 until some row is bound as selected.
     */
    private var previouslySelectedItemPosition = -1
    private var checkIsSelect = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetCustomCardViewHolder = PetCustomCardViewHolder(parent.inflate(R.layout.view_color_select))

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: PetCustomCardViewHolder, position: Int) {
        holder.tvNameColor.text = mData[position].display
        holder.cardColor.setCardBackgroundColor(Color.parseColor(mData[position].color))

        holder.cardColor.setOnClickListener {
            // Only the flag at the last recorded position is cleared, which relies on a single
            // item being selected.
            mData[previouslySelectedItemPosition].isSelect = false
            mData[position].isSelect = true
            notifyDataSetChanged()
        }

        // The -1 check limits the default selection to the first row bound.
        if (!checkIsSelect && previouslySelectedItemPosition == -1) {
            previouslySelectedItemPosition = holder.adapterPosition
            mData[position].isSelect = true
        }

        if (mData[position].isSelect) {
            // This fires on every bind of the selected row, not only after a tap, so the same item
            // may be reported many times.
            itemClick(mData[position])
            holder.cardColor.alpha = 1.0F
            holder.cardColor.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#0163E0")))
            previouslySelectedItemPosition = holder.adapterPosition
        } else {
            // Unselected swatches are dimmed, and their stroke matches their fill.
            holder.cardColor.alpha = 0.3F
            holder.cardColor.setStrokeColor(ColorStateList.valueOf(Color.parseColor(mData[position].color)))
        }
    }

    /**
     * checkIsSelect is set only here and never cleared, so once any list had a preselected item,
     * later lists also skip the default selection.
     */
    fun setData(data: ArrayList<PetSetting.PetCardColorList>){
        mData.clear()
        mData.addAll(data)

        mData.forEach {
            // A preselected color skips the default selection of the first item
            if (it.isSelect) checkIsSelect = true
        }
        notifyDataSetChanged()
    }
}
