/*
 * Offers expiry years from the current year to twelve years ahead, fixed when the adapter is
 * built. The drop-down shows the full year and the closed spinner its last two digits.
 */
package com.brabetix.homeservice.component.creditcard

import co.omise.android.ui.NumberRangeSpinnerAdapter

import org.joda.time.YearMonth

class ExpiryYearSpinnerAdapter : NumberRangeSpinnerAdapter(YearMonth.now().year, YearMonth.now().year + 12) {

    override fun getItemLabel(number: Int): String {
        // Two-digit year, e.g. 2030 -> "30"
        return number.toString().substring(2, 4)
    }

    override fun getItemDropDownLabel(number: Int): String {
        return number.toString()
    }
}
