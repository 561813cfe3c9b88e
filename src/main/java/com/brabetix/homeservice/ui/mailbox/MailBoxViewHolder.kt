/*
 * Fills a mailbox card with the category text, recipient, status line, category icon and object
 * id. Tapping the card's root layout passes the item to itemClick. The status line pairs a
 * localized label with the timestamp that fits the status. Its shape is label, space, colon,
 * space, date, then time.
 */
package com.brabetix.homeservice.ui.mailbox

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report

class MailBoxViewHolder(
    val view: View,
    val itemClick: (MailBox) -> Unit

) : RecyclerView.ViewHolder(view) {

    fun bind(data: MailBox) {
        view.findViewById<TextView>(R.id.tvParcelType).text =
            data.categoryGroupDisplayText
        view.findViewById<TextView>(R.id.tvParcelTo).text =
            data.to
        when (data.status) {
            "APPOINTED" -> {
                // An appointed item shows its appointment time. The date pattern ends in a space,
                // so two spaces separate date and time. A null timestamp prints as the text null.
                view.findViewById<TextView>(R.id.tvStatus).text =
                    "${view.context.getString(R.string.mailbox_status_appointment)} : ${
                        data._appointedAt?.report(format = "dd MMM yyyy ")
                    } ${data._appointedAt?.report(format = "HH:mm")}"
            }
            "WAITING" -> {
                // A waiting item shows when it was created, read here as its arrival.
                view.findViewById<TextView>(R.id.tvStatus).text =
                    "${view.context.getString(R.string.mailbox_status_arrival)} : ${
                        data._createdAt?.report(format = "dd MMM yyyy ")
                    } ${data._createdAt?.report(format = "HH:mm")}"
            }
            "RECEIVER_REJECT" -> {
                // A rejected item is dated by _updatedAt, the last change.
                view.findViewById<TextView>(R.id.tvStatus).text =
                    "${view.context.getString(R.string.mailbox_status_rejected)} : ${
                        data._updatedAt?.report(format = "dd MMM yyyy ")
                    } ${data._updatedAt?.report(format = "HH:mm")}"
            }
            "SENT_BACK" -> {
                // A sent-back item is also dated by _updatedAt. A PREP_SENT_BACK item shows only
                // its label, and any other status hides the line.
                view.findViewById<TextView>(R.id.tvStatus).text =
                    "${view.context.getString(R.string.mailbox_status_send_back)} : ${
                        data._updatedAt?.report(format = "dd MMM yyyy ")
                    } ${data._updatedAt?.report(format = "HH:mm")}"
            }
            "SUCCESS" -> {
                // A received item is dated by _deliveredAt.
                view.findViewById<TextView>(R.id.tvStatus).text =
                    "${view.context.getString(R.string.mailbox_status_received)} : ${
                        data._deliveredAt?.report(format = "dd MMM yyyy ")
                    } ${data._deliveredAt?.report(format = "HH:mm")}"
            }
            "PREP_SENT_BACK" -> view.findViewById<TextView>(R.id.tvStatus).text =
                view.context.getString(R.string.mailbox_status_prep_send_back)
            else -> view.findViewById<TextView>(R.id.tvStatus).hide()
        }

        // Glide.with(view) ties the load to that view's lifecycle. into() on the same ImageView
        // replaces any earlier request, so a recycled card does not show a previous item's icon.
        Glide.with(view.findViewById<ImageView>(R.id.imageIconMailbox))
            .load(data.categoryGroupIcon)
            .into(view.findViewById<ImageView>(R.id.imageIconMailbox))


        view.findViewById<TextView>(R.id.tvParcelId).text = data.objectId
        // The listener is set again on every bind, so a recycled card passes on the item it now
        // shows.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick.invoke(data)
        }
    }

}
