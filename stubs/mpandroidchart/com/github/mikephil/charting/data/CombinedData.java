/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: the line data and
 * bar data that a CombinedChart draws together; its data sets are those of both.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public CombinedData() {
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    /**
     * Bar sets come before line sets here; MPAndroidChart's CombinedData lists line data first.
     */
    private void rebuild() {
        dataSets.clear();
        if (barData != null) {
            dataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            dataSets.addAll(lineData.getDataSets());
        }
    }

    @Override
    public float getXMin() {
        float min = super.getXMin();
        return barData != null && barData.getEntryCount() > 0 ? Math.min(min, barData.getXMin()) : min;
    }

    @Override
    public float getXMax() {
        float max = super.getXMax();
        return barData != null && barData.getEntryCount() > 0 ? Math.max(max, barData.getXMax()) : max;
    }

    @Override
    public float getYMin() {
        float min = super.getYMin();
        return barData != null && barData.getEntryCount() > 0 ? Math.min(min, 0f) : min;
    }
}
