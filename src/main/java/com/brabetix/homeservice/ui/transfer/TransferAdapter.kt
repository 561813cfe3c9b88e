/*
 * RecyclerView adapter that keeps documents in its own mutable list and shows each one's title in
 * a view_document cell. Taps on a cell are passed to the click lambda given at construction.
 */
package com.brabetix.homeservice.ui.transfer

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Doc
import com.brabetix.homeservice.util.inflate

import kotlinx.android.synthetic.main.view_document.view.*

class TransferAdapter(val itemClick: ((Doc) -> Unit)) : RecyclerView.Adapter<TransferAdapter.ViewHolder>() {

    val mData: MutableList<Doc> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferAdapter.ViewHolder {
        val view = parent.inflate(R.layout.view_document)
        return ViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    // Appends the whole list rather than replacing it, so a second call keeps the earlier items
    // and adds the new ones after them.
    fun setData(data: List<Doc>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: Doc) {
        mData.add(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TransferAdapter.ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    class ViewHolder(val view: View, val itemClick: ((Doc) -> Unit)) : RecyclerView.ViewHolder(view) {
        fun bind(doc: Doc) {
            view.textTitle.text = doc.title
            // The listener is set again on every bind, so a recycled cell reports the Doc it now
            // shows.
            view.root.setOnClickListener { itemClick.invoke(doc) }
        }
    }

}
