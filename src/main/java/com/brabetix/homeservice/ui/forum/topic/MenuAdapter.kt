/*
 * Lists LocalIconMenu entries as bottom-sheet rows, each with an optional tinted icon and a title,
 * and reports the tapped entry's id through itemClick. addData swaps the backing list without
 * notifying the RecyclerView, so refreshing rows already on screen depends on the caller.
 */
package com.brabetix.homeservice.ui.forum.topic

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.LocalIconMenu
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.tintImage
import kotlinx.android.synthetic.main.view_bottom_sheet_item.view.*

class MenuAdapter(val itemClick: (String) -> Unit) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    private val mData: MutableList<LocalIconMenu> = ArrayList()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_bottom_sheet_item), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    // Clearing first makes each call replace the menu rather than append to it; an empty list
    // leaves no rows.
    fun addData(data: List<LocalIconMenu>) {
        mData.clear()
        mData.addAll(data)
    }

    class ViewHolder(val view: View, val itemClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(data: LocalIconMenu) {
            // Icons get the textDark tint; an entry without iconRes has its icon view collapsed
            // with GONE.
            if (data.iconRes != null) {
                view.imageIcon.setImageResource(data.iconRes)
                view.imageIcon.tintImage(ContextCompat.getColor(view.context, R.color.textDark))
            } else {
                view.imageIcon.visibility = View.GONE
            }
            view.textTitle.text = data.title
            view.setOnClickListener {
                // Entries whose id is null still get a click listener, but tapping them does
                // nothing.
                data.id?.let {
                    itemClick.invoke(it)
                }
            }
        }
    }
}
