/*
 * Binds one payment history entry into a summary row. A negative amount is drawn in the caller's
 * color, and any other amount is drawn in the done color with a plus sign. The date and the
 * description fill the two smaller text views.
 */
package com.brabetix.homeservice.ui.myaccount_v2.balance

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.myaccount.PaymentHistory
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.toCurrencyFormat

class MyAccountBalanceViewHolder(val view: View, val itemClick: (item: PaymentHistory) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(invoice: PaymentHistory, color: Int) {
        view.apply {
            findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.ic_my_account)

            // The !! calls are covered by the null check on the same line, and a null amount goes
            // to the else branch.
            if (invoice.amount != null && invoice.amount!! < 0) {
                // Resources.getColor takes a color resource id here, so the color argument must be
                // an R.color value, not an ARGB int.
                findViewById<TextView>(R.id.textTitle).setTextColor(context.resources.getColor(color))
                findViewById<TextView>(R.id.textTitle).text = invoice.amount!!.toCurrencyFormat()

            } else {
                findViewById<TextView>(R.id.textTitle).setTextColor(context.resources.getColor(R.color.colorDone))
                findViewById<TextView>(R.id.textTitle).text = "+" + invoice.amount?.toCurrencyFormat()
            }
            // Sizes are set in pixels because getDimension already returns a pixel value; passing
            // it as SP would scale the text a second time.
            findViewById<TextView>(R.id.textTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_headline2))
            findViewById<TextView>(R.id.textSubtitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body2))
            findViewById<TextView>(R.id.textType).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_body2))
            findViewById<TextView>(R.id.textType).text = invoice._date?.report()
            findViewById<TextView>(R.id.textSubtitle).text = invoice.description

            // The root row is made non-clickable, so taps on the entry do nothing.
            findViewById<RelativeLayout>(R.id.root).isClickable = false
        }

    }
}
