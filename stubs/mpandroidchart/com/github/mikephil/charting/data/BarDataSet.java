/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: entries drawn as
 * bars in one colour or a vertical gradient.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private boolean gradient;
    private int gradientStartColor;
    private int gradientEndColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Fills the bars with a gradient from startColor at the top to endColor at the bottom. */
    public void setGradientColor(int startColor, int endColor) {
        gradient = true;
        gradientStartColor = startColor;
        gradientEndColor = endColor;
    }

    @Override
    public boolean hasGradient() {
        return gradient;
    }

    @Override
    public int getGradientStartColor() {
        return gradientStartColor;
    }

    @Override
    public int getGradientEndColor() {
        return gradientEndColor;
    }
}
