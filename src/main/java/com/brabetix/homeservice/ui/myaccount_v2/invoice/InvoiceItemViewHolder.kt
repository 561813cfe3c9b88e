/*
 * Fills one invoice line row with its loan type description and its amount formatted as currency;
 * the holder keeps no state beyond the inflated view.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.myaccount.invoce.InvoiceItem
import com.brabetix.homeservice.util.toCurrencyFormat

class InvoiceItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(invoiceItem: InvoiceItem) {
        view.apply {
            findViewById<TextView>(R.id.textTitle).text = invoiceItem.loanTypeDescription
            findViewById<TextView>(R.id.textAmount).text = invoiceItem.amount.toCurrencyFormat()
        }
    }
}
