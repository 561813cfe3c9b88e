/*
 * Binds one invoice to a list row: the grand total is the title in the given colour, the due date
 * is the subtitle, the creation date is the description, and a payable or unpayable frame is
 * shown. Clicks on the row's root view go to the itemClick callback, together with the bound
 * invoice.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat

class MyAccountInvoiceViewHolder(val view: View, val itemClick: (item: Invoice) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(invoice: Invoice, color: Int){

        view.findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.ic_home_wallet)
        // color is a colour resource id, not a colour value, because it is resolved through
        // resources.getColor.
        view.findViewById<TextView>(R.id.textTitle).setTextColor(view.context.resources.getColor(color))
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX so that it is not
        // scaled a second time.
        view.findViewById<TextView>(R.id.textTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.text_headline2))
        view.findViewById<TextView>(R.id.textSubtitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.text_body2))
        view.findViewById<TextView>(R.id.textDescription).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.text_body2))
        view.findViewById<TextView>(R.id.textSubtitle).text = "${view.context.getString(R.string.due)}: ${invoice._dueAt?.reportDMYFull()}"
        view.findViewById<TextView>(R.id.textTitle).text = invoice.grandTotal.toCurrencyFormat()
        // A null creation date sets the text to null, which the TextView shows as empty.
        view.findViewById<TextView>(R.id.textDescription).text = invoice._createdAt?.report()

        // Whether a payment barcode exists decides which frame shows; after each bind exactly one
        // is visible, so a recycled row never keeps the previous invoice's state.
        if(invoice.paymentBarcode != null) {
            view.findViewById<FrameLayout>(R.id.layoutPayable).show()
            view.findViewById<FrameLayout>(R.id.layoutUnPayable).hide()
        } else {
            view.findViewById<FrameLayout>(R.id.layoutPayable).hide()
            view.findViewById<FrameLayout>(R.id.layoutUnPayable).show()
        }

        // The listener is replaced on every bind, so a recycled row reports its current invoice.
        view.findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            itemClick(invoice)
        }
    }
}
