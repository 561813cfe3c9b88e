/*
 * Shows one Invoice in a row view. It sets a wallet icon, puts the invoice amount in currency
 * format as the title, styles the title from the given color resource and a display text size,
 * shows the due date as the subtitle and the loan description as the type text. It also calls hide
 * on the date view and clears the root layout's background.
 */
package com.brabetix.homeservice.ui.myaccount

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Invoice
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.toCurrencyFormat

class MyAccountViewHolder(val view: View, val itemClick: () -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: Invoice, color: Int) {
        with(view) {

            findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.ic_home_wallet)
            // color is a color resource id, not a packed color value, so it is resolved through
            // resources here.
            findViewById<TextView>(R.id.textTitle).setTextColor(context.resources.getColor(color))
            // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
            // from being scaled a second time.
            findViewById<TextView>(R.id.textTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_display1))

            // When _invoiceDue is null, the let gives null and the subtitle text is set to null.
            findViewById<TextView>(R.id.textSubtitle).text = data._invoiceDue?.let { reportDMYFull(it) }
            findViewById<TextView>(R.id.textDate).hide()
            findViewById<TextView>(R.id.textTitle).text = data.invoiceAmount.toCurrencyFormat()
            findViewById<TextView>(R.id.textType).text = data.loanDescription

            findViewById<RelativeLayout>(R.id.root).background = null
        }
    }
}
