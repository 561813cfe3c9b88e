/*
 * Shows DynamicMenu items in a RecyclerView, inflating each row from view_menu_card and binding it
 * through IconMenuViewHolder. Unlike the other menu adapters, all three colors (overlay,
 * background and accent) can be passed in, and each falls back to a resource color or white when
 * null. setData swaps the list at once, while setDataDelay clears it and adds entries back one
 * delayed callback at a time.
 */
package com.brabetix.homeservice.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.withDelay

class GridMenuDynamicAdapter(
    val overlayColor: Int?,
    val backgroundColor: Int?,
    val accentColor: Int?,
    val itemClick: (Menu) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData = mutableListOf<DynamicMenu>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.view_menu_card)
        // Null arguments are resolved here from the parent's context each time a holder is
        // created: overlay to colorSecondary, background to white and accent to colorAccent.
        return IconMenuViewHolder(
                overlayColor ?: ContextCompat.getColor(parent.context, R.color.colorSecondary),
                backgroundColor ?: Color.WHITE,
                accentColor ?: ContextCompat.getColor(parent.context, R.color.colorAccent),
                itemView,
                itemClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        // Binding happens only when the holder is an IconMenuViewHolder.
        if (data is DynamicMenu && holder is IconMenuViewHolder) {
            holder.bind(data)
        }
    }

    fun setData(data: List<DynamicMenu>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    // Inserts the items one at a time through delayed callbacks.
    fun setDataDelay(data: List<DynamicMenu>) {
        mData.clear()
        notifyDataSetChanged()
        for (d in data) {
            withDelay({
                mData.add(d)
                // The new item was just appended, so its index is size minus one: after a callback
                // adds the third item, size is 3 and position 2 is notified.
                notifyItemInserted(mData.size - 1)
            }, 1)
        }
    }
}
