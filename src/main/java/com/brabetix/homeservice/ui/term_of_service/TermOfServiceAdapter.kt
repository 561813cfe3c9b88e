/*
 * Lists MenuList items for the terms screen. setData replaces the adapter's own list and redraws
 * every row. Each holder gets the click callback from the constructor.
 */
package com.brabetix.homeservice.ui.term_of_service

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.MenuList
import com.brabetix.homeservice.util.inflate

class TermOfServiceAdapter(private val itemClick: (MenuList) -> Unit) : RecyclerView.Adapter<TermOfServiceViewHolder>() {

    private var mData: ArrayList<MenuList> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermOfServiceViewHolder {
        return TermOfServiceViewHolder(parent.inflate(R.layout.view_term_condition), itemClick)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: TermOfServiceViewHolder, position: Int) {
        mData[position].let {
            holder.bindData(it)
            // Each bound holder is marked not recyclable.
            holder.setIsRecyclable(false)
        }
    }

    /**
     * Copies the items into the adapter's list, so later changes to the caller's list do not show.
     */
    fun setData(data: ArrayList<MenuList>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

}
