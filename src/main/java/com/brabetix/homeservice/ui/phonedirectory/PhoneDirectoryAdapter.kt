/*
 * Holds the phone directory groups for the activity's list and makes one card per group. Each view
 * holder gets the activity's number-tap callback.
 */
package com.brabetix.homeservice.ui.phonedirectory

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.util.inflate

class PhoneDirectoryAdapter(val itemClick: (String) -> Unit) : RecyclerView.Adapter<PhoneDirectoryViewHolder>() {
    private val mData: MutableList<PhoneDirectoryGroup> = mutableListOf()

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneDirectoryViewHolder =
            PhoneDirectoryViewHolder(parent.inflate(R.layout.view_phone_directory_card), itemClick)

    override fun onBindViewHolder(holder: PhoneDirectoryViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    /**
     * Copies the given groups into its own list, replacing the old ones, and redraws every row. An
     * empty list clears the rows.
     */
    fun setData(data: List<PhoneDirectoryGroup>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
