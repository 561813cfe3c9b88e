/*
 * Binds the pet list to rows inflated from view_pet_name_card and passes the activity's click
 * callback to each view holder. setData replaces the adapter's own copy of the list and redraws
 * every row.
 */
package com.brabetix.homeservice.ui.pet.cardList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.util.inflate

class PetCardListAdapter(
    private val itemClick: (PetList, Boolean) -> Unit
) : RecyclerView.Adapter<PetCardListViewHolder>() {

    private var mData: ArrayList<PetList> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetCardListViewHolder {
        val view = parent.inflate(R.layout.view_pet_name_card)
        return PetCardListViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return this.mData.size
    }

    override fun onBindViewHolder(holder: PetCardListViewHolder, position: Int) {
        // Only the last row is treated as the card row. For example, with three pets, position 2
        // gets true and positions 0 and 1 get false; a single pet is always the card row.
        val isCard = position == this.mData.size - 1
        holder.bindData(this.mData[position],isCard)
        holder.setIsRecyclable(true)
    }

    fun setData(data: ArrayList<PetList>) {
        this.mData.clear()
        this.mData.addAll(data)
        this.notifyDataSetChanged()
    }

}
