/*
 * Fills one receipt row with its number, type, amount in baht and status text, and passes the
 * row's receipt to the section's click callback when the row is tapped.
 */
package com.brabetix.homeservice.ui.my_payment.reciept

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.MyReciept
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBath

class MyReceiptViewHolder(val view: View, val itemClick: (MyReciept) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bind(myReciept: MyReciept) {
        view.findViewById<TextView>(R.id.txt_payment_id).text = "Receipt : "+myReciept.receiptNo
        view.findViewById<TextView>(R.id.txt_payment_date).text = "Type : "+myReciept.description
        view.findViewById<TextView>(R.id.txt_total).text = myReciept.total.toCurrencyFormatBath()
        // The row layout has two status labels, and a receipt row always uses the plain one, so
        // the bordered label is hidden on every bind.
        view.findViewById<TextView>(R.id.txt_status_border).hide()
        view.findViewById<TextView>(R.id.txt_status_normal).show()
        view.findViewById<TextView>(R.id.txt_status_normal).text = myReciept.statusDisplay

        // The listener is set again on each bind, so a reused row reports the receipt it shows
        // now, not one it showed before.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick(myReciept)
        }
    }
}
