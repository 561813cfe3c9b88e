/*
 * Fills one invoice row with its billing cycle, expense description and currency-formatted total,
 * and passes the bound item to the click callback given at construction.
 */
package com.brabetix.homeservice.ui.my_payment.invoice_detail

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.InvoiceItem
import com.brabetix.homeservice.util.toCurrencyFormatBath

class ItemViewHolder(val view: View, val itemClick: (InvoiceItem) -> Unit) : RecyclerView.ViewHolder(view) {


    fun bind(item: InvoiceItem) {
        view.findViewById<TextView>(R.id.txt_cycle).text = item.bilingCycle
        view.findViewById<TextView>(R.id.txt_description).text = item.expenseTypeDescription
        view.findViewById<TextView>(R.id.txt_total).text = item.total.toCurrencyFormatBath()
        // The listener is set again on each bind, so a recycled row reports the item it was last
        // bound to.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick.invoke(item)
        }
    }

}
