/*
 * Shows a list of Menu items in a RecyclerView, building every row from one layout resource and
 * binding it through IconMenuViewHolder. Null colors fall back to colorSecondary and white, and
 * the accent is always read from colorAccent. Data comes in either all at once through setData or
 * item by item through setDataDelay, and both replace whatever mData held before.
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

class GridMenuAdapter(
    val overlayColor: Int?,
    val backgroundColor: Int?,
    val layoutRes: Int = R.layout.view_menu_card,
    val itemClick: (Menu) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list: callers' items are added into it, so later changes to a caller's
     * list are not shown until the next setData.
     */
    private val mData = mutableListOf<Menu>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(layoutRes)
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
        // The list is emptied and announced before any item is added back, so the insert positions
        // count up from zero again.
        notifyDataSetChanged()
        for (d in data) {
            withDelay({
                mData.add(d)
                notifyItemInserted(mData.size - 1)
            }, 1)
        }
    }
}
