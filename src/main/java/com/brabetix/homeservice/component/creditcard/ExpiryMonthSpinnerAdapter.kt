/*
 * Offers expiry months on the range 1 to 12, each shown as two zero-padded digits in both the
 * closed spinner and its drop-down, so 3 appears as "03".
 */
package com.brabetix.homeservice.component.creditcard

import co.omise.android.ui.NumberRangeSpinnerAdapter

import java.util.Locale

class ExpiryMonthSpinnerAdapter : NumberRangeSpinnerAdapter(1, 12) {

    override fun getItemLabel(number: Int): String {
        return String.format(Locale.getDefault(), "%02d", number)
    }

    override fun getItemDropDownLabel(number: Int): String {
        return String.format(Locale.getDefault(), "%02d", number)
    }
}
