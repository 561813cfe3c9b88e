/*
 * Binds one down-payment entry into a list row, with the cost in currency format as an enlarged
 * title, the date formatted by report() as subtitle and the title text as description. The row is
 * made payable only when a click callback was supplied and the item supports e-payment; otherwise
 * the payable marker is hidden and the row made inert.
 */
package com.brabetix.homeservice.ui.downpayment

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat

class DownPaymentViewHolder(val view: View, val itemClick: ((downPaymentItem: DownpaymentItem) -> Unit)?) : RecyclerView.ViewHolder(view) {

    fun bind(data: DownpaymentItem, color: Int) {
        with(view) {
            view.findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.ic_bill)
            view.findViewById<TextView>(R.id.textTitle).setTextColor(resources.getColor(color))
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            view.findViewById<TextView>(R.id.textTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_display1))
            view.findViewById<TextView>(R.id.textSubtitle).text = data.date?.report()
            if(data.isOverdue){
                view.findViewById<TextView>(R.id.textDescription).setTextColor(resources.getColor(R.color.colorCancel))
            }
            view.findViewById<TextView>(R.id.textTitle).text = data.cost.toCurrencyFormat()
            view.findViewById<TextView>(R.id.textDescription).text = data.title
            // Both conditions must hold, and the null check lets itemClick be invoked directly
            // below.
            if(itemClick != null && data.isSupportEpayment){
                findViewById<FrameLayout>(R.id.layoutPayable).show()
                // The listener captures this bind's data, so a tap reports the item currently
                // bound.
                findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
                    itemClick.invoke(data)
                }
            }
            else{
                // Clearing clickability and the background leaves the row with no tap target.
                findViewById<FrameLayout>(R.id.layoutPayable).hide()
                findViewById<ConstraintLayout>(R.id.root).isClickable = false
                findViewById<ConstraintLayout>(R.id.root).background = null
            }

        }

    }
}
