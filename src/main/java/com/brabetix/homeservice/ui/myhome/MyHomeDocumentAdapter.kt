/*
 * Shows a list of home documents in a RecyclerView. setData swaps in the rows, each row is
 * inflated from one layout, and each row gets a DocumentViewHolder that holds the click callback.
 */
package com.brabetix.homeservice.ui.myhome

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.util.inflate

class MyHomeDocumentAdapter(val itemClick: (MyHomeDocument) -> Unit) : RecyclerView.Adapter<DocumentViewHolder>() {

    private val mData: MutableList<MyHomeDocument> = ArrayList()

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list are not
     * shown until setData runs again.
     */
    fun setData(list: List<MyHomeDocument>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(parent.inflate(R.layout.view_document_my_home), itemClick)
    }
}
