/*
 * Chart value formatter that prints each value with grouping and exactly two decimals, so 1234.5f
 * prints as 1,234.50.
 */
package com.fenriria.energysdk.common;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class CustomValue2DecimalFormat extends ValueFormatter {
    private DecimalFormat format = new DecimalFormat("###,###,##0.00");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
