/*
 * Lists home documents in a RecyclerView. setData replaces the held list with a copy of the given
 * one and refreshes every row. Each row is bound by MyHomeMainDocumentViewHolder, which gets the
 * same itemClick callback for taps. An empty list gives zero rows.
 */
package com.brabetix.homeservice.ui.my_home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.util.inflate

class MyHomeMainDocumentAdapter(private val itemClick: (MyHomeDocument) -> Unit) : RecyclerView.Adapter<MyHomeMainDocumentViewHolder>() {
    private val mData = mutableListOf<MyHomeDocument>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHomeMainDocumentViewHolder {
        val view = parent.inflate(R.layout.view_card_item)
        return MyHomeMainDocumentViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHomeMainDocumentViewHolder, position: Int) {
        val data = mData[position]
        holder.bindData(data)
    }

    /**
     * Clearing first makes repeated calls replace the rows rather than append to them. A full
     * notifyDataSetChanged is used because no per-item changes are tracked.
     */
    fun setData(documentList: List<MyHomeDocument>) {
        mData.clear()
        mData.addAll(documentList)
        notifyDataSetChanged()
    }
}
