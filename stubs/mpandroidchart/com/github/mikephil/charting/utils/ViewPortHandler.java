/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: the chart'"'"'s view
 * port settings. This stand-in neither zooms nor drags, so the drag offsets are only kept.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float dragOffsetX;
    private float dragOffsetY;

    /** How far (in dp) the content may be dragged past its left and right edges. */
    public void setDragOffsetX(float offset) {
        // Stored unconverted here; MPAndroidChart converts the dp value to pixels.
        dragOffsetX = offset;
    }

    public float getDragOffsetX() {
        return dragOffsetX;
    }

    public void setDragOffsetY(float offset) {
        dragOffsetY = offset;
    }

    public float getDragOffsetY() {
        return dragOffsetY;
    }
}
