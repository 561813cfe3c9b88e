/*
 * Shows the pets as rows and stores each pet's selection in its isSelected flag, which the bulk
 * methods set and getItemSelected reads back as string ids. setData copies references, so the
 * flags change the same PetList objects the caller passed in.
 */
package com.brabetix.homeservice.ui.pet.transfer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.util.inflate

import java.util.ArrayList

class PetTransferAdapter(private val itemClick: (PetList) -> Unit) : RecyclerView.Adapter<PetTransferViewHolder>() {

    private var mData: ArrayList<PetList> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetTransferViewHolder {
        // Each holder receives the click callback; the activity's callback ignores the pet
        // argument and re-reads the whole selection.
        return PetTransferViewHolder(parent.inflate(R.layout.view_pet_profile_list), itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: PetTransferViewHolder, position: Int) {
        holder.bindData(mData[position])
        // Marks every bound holder as not recyclable, keeping it out of RecyclerView's reuse pool.
        holder.setIsRecyclable(false)
    }

    fun setData(data: ArrayList<PetList>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun selectAll() {
        for (pet in mData) {
            pet.isSelected = true
        }
        // selectAll and unselectAll only redraw the rows and never run the click callback.
        notifyDataSetChanged()
    }

    fun unselectAll() {
        for (pet in mData) {
            pet.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun getItemSelected(): MutableList<String> {
        return mData.filter { it.isSelected }.map { it.petId.toString() }.toMutableList()
    }
}
