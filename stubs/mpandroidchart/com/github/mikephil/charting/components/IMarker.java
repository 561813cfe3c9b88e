/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: the view drawn over
 * a chart at the highlighted entry.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    /** Where the marker is drawn relative to the entry'"'"'s point, in pixels. */
    MPPointF getOffset();

    /** Fills the marker with the entry before it is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the given point (plus its offset). */
    void draw(Canvas canvas, float posX, float posY);
}
