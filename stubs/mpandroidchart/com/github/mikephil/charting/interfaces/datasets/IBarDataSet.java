/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: a data set drawn as
 * bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    /** True when the bars are filled with a vertical gradient rather than the plain colour. */
    boolean hasGradient();

    int getGradientStartColor();

    int getGradientEndColor();
}
