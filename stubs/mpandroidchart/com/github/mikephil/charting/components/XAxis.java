/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: the horizontal axis
 * and the side its labels are drawn on.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Lacks BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE, which MPAndroidChart has.
     */
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
