/*
 * Binds one document row. Each bind loads the document icon into iconCard through Glide and shows
 * the detail title, which is empty when detail or title is null. It also resets the click
 * listener, so a recycled row reports the document it now shows.
 */
package com.brabetix.homeservice.ui.my_home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.MyHomeDocument
import kotlinx.android.synthetic.main.view_card_item.view.*

class MyHomeMainDocumentViewHolder(val view: View, val itemClick: (MyHomeDocument) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bindData(document: MyHomeDocument) {
        Glide.with(view).load(view.resources.getDrawable(R.drawable.ic_document_bold)).into(view.iconCard)
        view.tvCardName.text = document.detail?.title
        view.cardMenuItem.setOnClickListener { itemClick.invoke(document) }
    }
}
