/*
 * Chart value formatter with grouping and zero to two decimals: 1234f prints 1,234, 1234.5f prints
 * 1,234.5, and 1234.567f prints 1,234.57.
 */
package com.fenriria.energysdk.common;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class CustomValueFormat extends ValueFormatter {
    private DecimalFormat format = new DecimalFormat("###,###,##0");

    public CustomValueFormat() {
        this.format.setMinimumFractionDigits(0);
        this.format.setMaximumFractionDigits(2);
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
