/*
 * Binds one booking option into a history card: the vendor logo through Glide, the booking number,
 * the formatted price, the status text and colour, and a process line with either the appointment
 * or the completion time. The holder saves the status TextView's own colours when it is built, so
 * a bind can put them back when the status colour does not parse. This matters because holders are
 * reused across rows. Taps on the vendor card pass the option to the supplied callback, throttled
 * within each bind.
 */
package com.brabetix.homeservice.ui.commercial.history

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.util.convertTimeUtcToLocal
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.toCurrencyFormat

class CommercialHistoryViewHolder(val view: View, val itemClick: (CommercialHistory.CommercialHistoryBooking.BookingOption)->Unit)
    : RecyclerView.ViewHolder(view) {
    /**
     * Read once, before any bind sets a colour; reading it later would return whatever colour the
     * previous row applied.
     */
    private val defaultStatusTextColors = view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvCardStatus).textColors

    fun bindData(data: CommercialHistory.CommercialHistoryBooking.BookingOption) {
        // Local to this bind and captured by the click listener below, so the one-second window
        // starts over each time the holder is rebound.
        var lastClickTime = 0L

        Glide.with(view.context)
                .load(data.vendorLogo)
                .into(view.findViewById<ImageView>(com.brabetix.homeservice.R.id.iconVendor))
        view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvTitlePurchaseOrder).text = data.bookingNo
        view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvPrice).text = data.price?.toCurrencyFormat()
        view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvCardStatus).text = data.statusText

        val statusTextColor = "${data.statusColor}"
        // Both timestamps are converted with the same pattern before the branch, though only one
        // of them is shown.
        val appointedAt = (data.appointedAt?.convertTimeUtcToLocal("yyyy-MM-dd'T'HH:mm:ss"))
        val completedAt = (data.completedAt?.convertTimeUtcToLocal("yyyy-MM-dd'T'HH:mm:ss"))

        // Only completedAt decides the text: a finished booking shows its completion time, and any
        // other booking shows its appointment time.
        if (data.completedAt == null) {
            view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvProcessStatus).text = "${view.context.getString(R.string.service_appoint)} ${appointedAt?.report()}, ${appointedAt?.reportTime()}"
        } else {
            view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvProcessStatus).text = "${view.context.getString(R.string.service_work_finish)} ${completedAt?.report()}, ${completedAt?.reportTime()}"
        }

        // Color.parseColor throws IllegalArgumentException on an unparseable value; a null
        // statusColor becomes the text "null" here and fails the same way. Either case falls
        // back to the layout's own status colours.
        val parsedStatusColor = runCatching { Color.parseColor(statusTextColor) }.getOrNull()
        if (parsedStatusColor != null) {
            view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvCardStatus).setTextColor(parsedStatusColor)
        } else {
            view.findViewById<TextView>(com.brabetix.homeservice.R.id.tvCardStatus).setTextColor(defaultStatusTextColors)
        }

        // Ignore repeated taps within one second
        view.findViewById<LinearLayout>(R.id.cardVendor).setOnClickListener {
            // elapsedRealtime is monotonic, so wall-clock changes don't affect the check; e.g. a
            // tap at 5400 ms after one at 4400 ms passes (1000), but one at 5000 ms (600) is
            // dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                itemClick(data)
            }
        }
    }
}
