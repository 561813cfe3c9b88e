/*
 * Fills one mailbox history row from a MailBox and reports taps back through itemClick. Because
 * RecyclerView reuses holders, each branch writes its views, and absent data clears the text
 * rather than leaving the previous row's values.
 */
package com.brabetix.homeservice.ui.mailbox.history

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.util.report

class MailBoxHistoryViewHolder(private val view: View, val itemClick: (MailBox) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: MailBox) {
        view.findViewById<TextView>(R.id.textType).text = data.typeDisplayText
        view.findViewById<TextView>(R.id.textTitle).text = data.to
        if (data.description != null) {
            // The subtitle combines the description, the recipient and the delivery time, each
            // block separated by a blank line, and it is cleared when no description exists.
            view.findViewById<TextView>(R.id.textSubtitle).text = data.description + "\n\n" + view.context.getString(R.string.picked_up_by)+" "+data.recipient + "\n\n" + view.context.getString(R.string.picked_up_on)+" "+data._deliveredAt?.let { report(it) }
        } else {
            view.findViewById<TextView>(R.id.textSubtitle).text = ""
        }
        // The message text is never shown itself. A non-null message only switches the row to a
        // bold accent status line, whose wording depends on status.
        if (data.message != null) {
            val typeface = ResourcesCompat.getFont(view.context, R.font.font_regular)
            view.findViewById<TextView>(R.id.textMessage).setTypeface(typeface, Typeface.BOLD)
            view.findViewById<TextView>(R.id.textMessage).setTextColor(view.resources.getColor(R.color.textAccent))
            // equals is called on the nullable status, so a null status falls through to the
            // rejection text. Only the exact string SUCCESS selects the confirmed text.
            view.findViewById<TextView>(R.id.textMessage).text = if (data.status.equals("SUCCESS")) {
                view.resources.getString(R.string.mailbox_confiemed_status)
            } else {
                view.resources.getString(R.string.mailbox_rejection)
            }
        } else {
            view.findViewById<TextView>(R.id.textMessage).text = ""
        }
        view.findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.carbon_delivery_parcel)
        view.findViewById<TextView>(R.id.textDate).text = data.objectId.toString()


        // The listener is set again on every bind, so a click always passes the MailBox bound most
        // recently, not the one from an earlier reuse.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick.invoke(data)
        }
    }
}
