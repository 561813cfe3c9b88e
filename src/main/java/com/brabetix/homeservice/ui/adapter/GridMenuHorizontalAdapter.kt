/*
 * Lays out Menu items in a RecyclerView, sizing each item so that spanCount of them span the
 * parent's width. The width is set once per created view from the parent's measured width. Each
 * holder is then bound by position like the other menu adapters. Colors fall back to
 * colorSecondary and white when null, and the accent always comes from colorAccent. Items arrive
 * through setData all at once or through setDataDelay one callback at a time.
 */
package com.brabetix.homeservice.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.withDelay

class GridMenuHorizontalAdapter(
    val overlayColor: Int?,
    val backgroundColor: Int?,
    val spanCount: Double,
    val layoutRes: Int = R.layout.view_menu_card,
    val itemClick: (Menu) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items shown, in order; replaced as a whole by either setter.
     */
    private val mData = mutableListOf<Menu>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(layoutRes)
        // Each item takes the parent's width divided by spanCount.
        val value: Double = (parent.measuredWidth / spanCount)
        // Example: a parent measured at 1080 px with spanCount 2.5 gives 432.0, and toInt
        // truncates, so 1000 / 3.0 = 333.33 becomes 333. If the parent has not been measured yet,
        // measuredWidth is 0 and the item gets width 0.
        itemView.layoutParams.width = value.toInt()

        return IconMenuViewHolder(
                overlayColor ?: ContextCompat.getColor(parent.context, R.color.colorSecondary),
                backgroundColor ?: Color.WHITE,
                ContextCompat.getColor(parent.context, R.color.colorAccent),
                itemView,
                itemClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        if (holder is IconMenuViewHolder) {
            holder.bind(mData[position])
        }
    }

    fun setData(data: List<Menu>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    // Inserts the items one at a time through delayed callbacks.
    fun setDataDelay(data: List<Menu>) {
        mData.clear()
        // Clearing and notifying first lets every delayed insert below use the list's current end
        // as its position.
        notifyDataSetChanged()
        for (d in data) {
            withDelay({
                mData.add(d)
                // The position is the index of the item just appended, so it always matches the
                // last element of mData.
                notifyItemInserted(mData.size - 1)
            }, 1)
        }
    }
}
