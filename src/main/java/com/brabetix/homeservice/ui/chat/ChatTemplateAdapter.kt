/*
 * Lists the chat's quick replies. setData replaces the whole list and redraws it. Each row picks
 * its language at bind time from the stored locale, so a language change appears once rows are
 * bound again.
 */
package com.brabetix.homeservice.ui.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.model.api.chat.ChatTemplate
import com.brabetix.homeservice.util.inflate

/**
 * The quick replies of the chat: each shows its title and a tap hands its message, in Thai when the
 * app is in Thai and in English otherwise, to [onClicked].
 */
class ChatTemplateAdapter(val onClicked: (String) -> Unit) : RecyclerView.Adapter<ChatTemplateAdapter.ViewHolder>() {

    private val mData = ArrayList<ChatTemplate>()

    fun setData(data: List<ChatTemplate>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent.inflate(R.layout.view_chat_template))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val template = mData[position]
        // A null locale, or any language other than th, gives the English title and message.
        val thai = Store.getLocale()?.language == "th"
        holder.view.findViewById<TextView>(R.id.textTitle).text = if (thai) template.titleTh else template.titleEn
        holder.view.setOnClickListener {
            (if (thai) template.messageTh else template.messageEn)?.let { onClicked(it) }
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
