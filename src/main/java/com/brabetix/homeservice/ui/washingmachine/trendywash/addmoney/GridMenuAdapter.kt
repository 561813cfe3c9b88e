/*
 * Feeds a RecyclerView grid of integers, each drawn as a TitleTileViewHolder tile whose click
 * calls itemClick with that tile's number. The list mData is the only state: setData replaces it
 * in one go, while setDataDelay refills it item by item.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.withDelay

class GridMenuAdapter(val itemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData: MutableList<Int> = mutableListOf()

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TitleTileViewHolder(R.color.colorAccent, parent.inflate(R.layout.view_tile_title), itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TitleTileViewHolder -> {
                holder.bind(mData[position])
            }
        }
    }

    fun setData(data: List<Int>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The list is emptied at once, but each value is appended later in its own withDelay callback,
     * and that callback announces only the newly added last index.
     */
    fun setDataDelay(data: List<Int>) {
        mData.clear()
        for(i in data) {
            withDelay({
                mData.add(i)
                notifyItemInserted(mData.size-1)
            }, 1)
        }
    }
}
