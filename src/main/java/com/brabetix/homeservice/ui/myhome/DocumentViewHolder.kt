/*
 * Binds one document card: it loads the thumbnail through the cached Glide loader and shows the
 * title from the document's detail. A tap on the panel hands the whole document to itemClick.
 */
package com.brabetix.homeservice.ui.myhome

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.util.glide.loadCache

class DocumentViewHolder(private val view: View, val itemClick : (MyHomeDocument) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(document: MyHomeDocument) {
        Glide.with(view.context).loadCache(document.imageUrl ?: "", view.findViewById(R.id.imageThumbnail))
        // A null detail gives a null title, which leaves the TextView empty.
        view.findViewById<TextView>(R.id.textTitle).text = document.detail?.title
        view.findViewById<LinearLayout>(R.id.panelClickable).setOnClickListener {
            itemClick.invoke(document)
        }
    }
}
