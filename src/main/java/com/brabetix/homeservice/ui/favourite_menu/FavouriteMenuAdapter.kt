/*
 * Backs a RecyclerView of menu cards that the user can reorder by dragging. setData copies the
 * given list into mData; onRowMoved edits that list in place, and menuData exposes the same list.
 */
package com.brabetix.homeservice.ui.favourite_menu

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.favourite_menu.favourite.ItemMoveCallback
import com.brabetix.homeservice.util.inflate
import java.util.Collections

class FavouriteMenuAdapter(val overlayColor : Int?,
                           val backgroundColor : Int?,
                           val accentColor : Int?,
                           val itemClick: (DynamicMenu) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    private val mData: MutableList<DynamicMenu> = mutableListOf()
    /**
     * Passed to each holder when it is created, so changing these flags affects only holders
     * created afterwards.
     */
    private var shakeIcon = false
    private var showOverlay = false

    fun setShakeIcon(shake : Boolean) {
        shakeIcon = shake
    }
    fun setShowOverlay(show : Boolean) {
        showOverlay = show
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Null colours fall back to colorSecondary, white and colorAccent.
        return IconFavViewHolder(showOverlay, shakeIcon, overlayColor?: ContextCompat.getColor(parent.context, R.color.colorSecondary), backgroundColor?: Color.WHITE, accentColor?: ContextCompat.getColor(parent.context, R.color.colorAccent), parent.inflate(R.layout.view_menu_card), itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        when(item) {
            is DynamicMenu -> {
                when(holder) {
                    is IconFavViewHolder -> {
                        holder.bind(item)
                    }
                }
            }
        }
    }

    fun setData(data: List<DynamicMenu>){
        mData.clear()
        // Copies the elements, so later changes to the caller's list do not reach mData.
        mData.addAll(data)
        notifyDataSetChanged()
    }

    val menuData: List<DynamicMenu>
        get() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps move one item along the list. Moving 1 to 3 swaps (1,2) and then (2,3):
        // the item from 1 ends at 3, and the items that were at 2 and 3 move to 1 and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        // After every move, itemClick is called with a newly built DynamicMenu that is not one of
        // mData's rows.
        itemClick(DynamicMenu("", "", ""))
    }
}
