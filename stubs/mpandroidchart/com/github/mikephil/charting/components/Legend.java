/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: the row of colour
 * keys with data set labels drawn under the chart.
 */
package com.github.mikephil.charting.components;

/**
 * No members here, unlike MPAndroidChart's Legend, which has form, position and alignment setters.
 */
public class Legend extends ComponentBase {
}
