/*
 * Fills one transaction row from the model and forwards taps on the whole row to the callback
 * supplied by the section.
 */
package com.brabetix.homeservice.ui.my_payment.transection

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.model.api.my_payment.MyWalletTransection
import com.brabetix.homeservice.util.reportDMYShot
import kotlinx.android.synthetic.main.payment_transection_list.view.*

class TransectionViewHolder(val view: View, val itemClick: (MyWalletTransection) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bind(transection: MyWalletTransection){
        with(view){
            // A missing transaction date leaves this field empty rather than showing null.
            txt_payment_id.text = transection._transactionDate?.reportDMYShot() ?: ""
            txt_description.text = transection.description
            txt_total.text = transection.totalDisplay
            // Color.parseColor expects a color string such as #RRGGBB and throws
            // IllegalArgumentException when it cannot parse it.
            txt_total.setTextColor(Color.parseColor(transection.totalDisplayColor))
            root.setOnClickListener{
                itemClick(transection)
            }
        }
    }
}
