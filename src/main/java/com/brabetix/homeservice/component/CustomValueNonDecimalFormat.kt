/*
 * Formats chart values with thousands grouping and as many as two decimals, so 1234f reads 1,234.
 */
package com.brabetix.homeservice.component

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class CustomValueNonDecimalFormat : ValueFormatter() {
    private val format = DecimalFormat("###,###,##0")
    init {
        format.minimumFractionDigits = 0
        // These limits override the pattern's zero fraction digits, so 1234.567f reads 1,234.57
        // and no trailing zeros are added.
        format.maximumFractionDigits = 2
    }
    override fun getFormattedValue(value: Float): String {
        return format.format(value)
    }
}
