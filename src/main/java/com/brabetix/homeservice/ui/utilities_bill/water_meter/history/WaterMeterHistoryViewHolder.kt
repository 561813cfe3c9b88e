/*
 * Binds one water meter history row: the month label, plus an amount shown either as a two-decimal
 * money figure or as a unit count, depending on the type flag compared with
 * WaterMeterHistoryFragment.BAHT.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter.history

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.util.toCurrencyFormat

import java.text.DecimalFormat

class WaterMeterHistoryViewHolder(val view: View): RecyclerView.ViewHolder(view) {

    fun bindData(history: UnitWaterMeter.HistoryModel, type: Int){
        view.findViewById<TextView>(R.id.tvDateMonth).text = history.tableLabel
        if(type == WaterMeterHistoryFragment.BAHT){
            // Groups thousands and always keeps two decimals, so 1234.5 formats as 1,234.50 with
            // the locale's own separators.
            val formatter = DecimalFormat("###,###,##0.00")
            view.findViewById<TextView>(R.id.tvPaymentAmount).text = formatter.format(history.amount)
        }else{
            // Any other type shows units. If unit is null, the whole chain yields null and the
            // field is set to null.
            view.findViewById<TextView>(R.id.tvPaymentAmount).text = history.unit?.toInt()?.toCurrencyFormat()
        }
    }
}
