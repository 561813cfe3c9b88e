/*
 * Formats chart values with thousands grouping and exactly two decimals, so 1234.5f reads
 * 1,234.50.
 */
package com.brabetix.homeservice.component

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class CustomValue2DecimalFormat : ValueFormatter() {
    private val format = DecimalFormat("###,###,##0.00")
    override fun getFormattedValue(value: Float): String {
        return format.format(value)
    }
}
