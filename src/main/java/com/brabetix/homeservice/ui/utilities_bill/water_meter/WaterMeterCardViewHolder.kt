/*
 * Fills one water-meter card with the meter number and the amount, adding a space after the baht
 * sign. Depending on invoice ownership it shows or hides the balance block and moves the
 * meter-number alignment to match. Tapping the pay label hands the bound item to the click
 * callback.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.toCurrencyFormatBahtInFrontOfText

class WaterMeterCardViewHolder(val view: View,val itemClick: (UnitWaterMeter) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * Read once from the freshly inflated layout, so the original alignment can be restored after
     * a recycled holder was centred for a non-owner.
     */
    private val defaultMeterNumberGravity = view.findViewById<LinearLayout>(R.id.meterNumberLayout).gravity

    fun bindData(unitMeter: UnitWaterMeter) {
        view.findViewById<TextView>(R.id.tvMeterNumber).text = unitMeter.detail.meterNo

        // A null amount leaves the text empty. If the formatter yields "฿1,250.00", the replace
        // turns it into "฿ 1,250.00".
        view.findViewById<TextView>(R.id.tvAccruedPrice).text = unitMeter.detail.amount?.toCurrencyFormatBahtInFrontOfText()?.replace("฿", "฿ ") ?: ""

        // Only an explicit false hides the balance; null keeps it visible. Otherwise the layout
        // is shown again, so a recycled holder does not keep it hidden.
        if (unitMeter.detail.isInvoiceOwner == false) {
            view.findViewById<ConstraintLayout>(R.id.outstandingBalanceLayout).hide()

            view.findViewById<LinearLayout>(R.id.meterNumberLayout).gravity = Gravity.CENTER_VERTICAL
        } else {
            view.findViewById<ConstraintLayout>(R.id.outstandingBalanceLayout).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(R.id.meterNumberLayout).gravity = defaultMeterNumberGravity
        }
        // The listener is set again on every bind, so it captures the current item rather than one
        // from an earlier bind.
        view.findViewById<CardView>(R.id.pay_billing_label).setOnClickListener { itemClick(unitMeter) }
    }
}
