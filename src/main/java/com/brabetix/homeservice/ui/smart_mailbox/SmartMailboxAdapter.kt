/*
 * Renders SmartMailBox entries as rows. Submitted lists are diffed by objectId for identity and by
 * detail for content. Each view holder receives the delete callback from the constructor and calls
 * it with the clicked item's objectId.
 */
package com.brabetix.homeservice.ui.smart_mailbox

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.mailbox.SmartMailBox
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportTime

import kotlinx.android.synthetic.main.view_smart_mailbox.view.*

class SmartMailboxAdapter(val onDeletedListener: ((id: String) -> Unit)) : ListAdapter<SmartMailBox, SmartMailboxAdapter.ViewHolder>(object : DiffUtil.ItemCallback<SmartMailBox>() {
    // Two items with null objectId also count as the same row.
    override fun areItemsTheSame(oldItem: SmartMailBox, newItem: SmartMailBox): Boolean = oldItem.objectId == newItem.objectId

    // Only detail is compared, so a change to type or createdAtDate alone does not rebind a row.
    override fun areContentsTheSame(oldItem: SmartMailBox, newItem: SmartMailBox): Boolean = oldItem.detail == newItem.detail
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent.inflate(R.layout.view_smart_mailbox), onDeletedListener)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))


    class ViewHolder(val view: View, val onDeletedListener: ((id: String) -> Unit)): RecyclerView.ViewHolder(view) {
        fun bind(data: SmartMailBox) {

            // Only the exact type "LETTER" gets the mailbox icon and label; any other type,
            // including null, is shown as a locker.
            if (data.type == "LETTER") {
                view.imageIcon.setImageResource(R.drawable.ic_mail)
                view.textTitle.text = view.context.getString(R.string.mailbox)
            } else {
                view.imageIcon.setImageResource(R.drawable.ic_mail_box)
                view.textTitle.text = "Smart Locker"
            }

            view.textDescription.text = data.detail
            // With no date, the text is set to null and the field shows empty.
            view.textDate.text = data.createdAtDate?.let { "${it.reportDMYFull()} - ${it.reportTime()}" }

            view.buttonClose.setOnClickListener {
                // A null objectId is passed as an empty string.
                onDeletedListener(data.objectId ?: "")
            }
        }
    }
}
