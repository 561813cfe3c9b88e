/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves: the chart view. It
 * keeps the data and the settings of its axes, legend, description and marker, and draws the data
 * plainly on a Canvas: bars, lines (straight or smoothed, optionally filled, with circles and value
 * labels), the x-axis labels, the enabled y axes, legend and description, and the marker at a
 * touched entry. It neither zooms, drags nor animates: those settings are only kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private T data;
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private Typeface noDataTextTypeface;
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private float[] viewPortOffsets;
    private int animationMillisX;
    private int animationMillisY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    /** Sets the data and redraws; the highlight is dropped. */
    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        noDataTextTypeface = typeface;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Fixes the space (in dp) between the view's edges and the plotted area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Draws at once; the durations are only kept. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animationMillisX = durationMillisX;
        animationMillisY = durationMillisY;
        invalidate();
    }

    /** Draws the chart's data inside the plotted area, in the subclass's order. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        computeBounds();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft);
        drawYAxis(canvas, axisRight);
        int saved = canvas.save();
        canvas.clipRect(content.left - dp(8), 0, content.right + dp(8), getHeight());
        drawData(canvas);
        canvas.restoreToCount(saved);
        drawDescription(canvas);
        drawLegend(canvas);
        drawHighlight(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A press or drag keeps picking the entry nearest the finger, and that entry stays
        // highlighted; in MPAndroidChart a second tap on the highlighted value clears it, which
        // never happens here.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightNearest(event.getX());
            invalidate();
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- bounds and transforms ----

    private void computeBounds() {
        float[] off = viewPortOffsets;
        if (off != null) {
            content.set(dp(off[0]), dp(off[1]), getWidth() - dp(off[2]), getHeight() - dp(off[3]));
        } else {
            float labelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) + dp(8) : 0f;
            float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) + dp(8) : 0f;
            float top = dp(10) + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelHeight : 0f);
            float bottom = dp(10) + legendHeight
                    + (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? labelHeight : 0f);
            float left = dp(10) + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? dp(32) : 0f);
            float right = dp(10) + (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? dp(32) : 0f);
            content.set(left, top, getWidth() - right, getHeight() - bottom);
        }
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        float low = data.getYMin();
        float high = data.getYMax();
        float range = Math.max(high - low, Math.abs(high) > 0f ? Math.abs(high) : 1f);
        // Both y axes share this one range, built from the left axis's settings alone, so a custom
        // minimum, maximum or spacing set on the right axis is never used; MPAndroidChart gives
        // each y axis its own range.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : low - range * axisLeft.getSpaceBottom() / 100f;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : high + range * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    protected float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---- data ----

    /** Draws every bar data set: one bar per entry, centred on its x, from zero to its y. */
    protected void drawBarData(Canvas canvas, BarData barData) {
        if (barData == null) {
            return;
        }
        float half = barData.getBarWidth() / 2f;
        float base = pixelY(Math.max(yMin, Math.min(yMax, 0f)));
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : barData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float top = pixelY(e.getY());
                RectF bar = new RectF(pixelX(e.getX() - half), Math.min(top, base), pixelX(e.getX() + half), Math.max(top, base));
                if (set.hasGradient()) {
                    paint.setShader(new LinearGradient(0, bar.top, 0, bar.bottom,
                            set.getGradientStartColor(), set.getGradientEndColor(), Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(null);
                    paint.setColor(set.getColor());
                }
                canvas.drawRect(bar, paint);
            }
            paint.setShader(null);
            drawValues(canvas, set);
        }
    }

    /** Draws every line data set: the fill below it, the line, the circles, then the values. */
    protected void drawLineData(Canvas canvas, LineData lineData) {
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = linePath(set);
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                Entry last = set.getEntryForIndex(count - 1);
                Entry first = set.getEntryForIndex(0);
                // The fill always reaches the bottom of the plotted area; MPAndroidChart's default
                // fill stops at zero for a set that crosses it and rises to the top for an
                // all-negative set.
                fill.lineTo(pixelX(last.getX()), content.bottom);
                fill.lineTo(pixelX(first.getX()), content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saved = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(saved);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float px = pixelX(e.getX());
                    float py = pixelY(e.getY());
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                    if (set.getCircleHoleRadius() > 0f) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), paint);
                    }
                }
            }
            drawValues(canvas, set);
        }
    }

    private Path linePath(ILineDataSet set) {
        Path path = new Path();
        Entry prev = set.getEntryForIndex(0);
        path.moveTo(pixelX(prev.getX()), pixelY(prev.getY()));
        // Every mode other than LINEAR, STEPPED included, becomes this curve with both control
        // points at the horizontal midpoint; MPAndroidChart draws that only for HORIZONTAL_BEZIER,
        // draws steps for STEPPED and an intensity-shaped curve for CUBIC_BEZIER.
        boolean smooth = set.getMode() != LineDataSet.Mode.LINEAR;
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x0 = pixelX(prev.getX());
            float y0 = pixelY(prev.getY());
            float x1 = pixelX(e.getX());
            float y1 = pixelY(e.getY());
            if (smooth) {
                float mid = (x0 + x1) / 2f;
                path.cubicTo(mid, y0, mid, y1, x1, y1);
            } else {
                path.lineTo(x1, y1);
            }
            prev = e;
        }
        return path;
    }

    private void drawValues(Canvas canvas, IDataSet<? extends Entry> set) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTypeface(null);
        ValueFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // With no formatter on the set, the y value goes through the x axis's label formatter;
            // in MPAndroidChart a data set falls back to its own default number formatter instead.
            String text = formatter != null ? formatter.getFormattedValue(e.getY()) : xAxis.getFormattedLabel(e.getY());
            canvas.drawText(text, pixelX(e.getX()), pixelY(e.getY()) - dp(8), textPaint);
        }
    }

    // ---- axes, legend, description, highlight ----

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;
        // Without granularity every whole x value gets a grid line and a label, however many there
        // are; MPAndroidChart aims for about six labels and uses granularity only as the smallest
        // step between them.
        float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-3f) : 1f;
        float first = (float) Math.ceil(xMin / step) * step;
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(0.5f));
            paint.setColor(xAxis.getGridColor());
            for (float x = first; x <= xMax; x += step) {
                canvas.drawLine(pixelX(x), content.top, pixelX(x), content.bottom, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            applyText(xAxis.getTextSize(), xAxis.getTextColor(), xAxis.getTypeface());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float textY = top ? lineY - dp(6) : lineY + dp(6) + textPaint.getTextSize();
            for (float x = first; x <= xMax; x += step) {
                canvas.drawText(xAxis.getFormattedLabel(x), pixelX(x), textY, textPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float lineX = left ? content.left : content.right;
        List<Float> values = new ArrayList<>();
        // Six values split the range evenly and are left unrounded; MPAndroidChart's default of
        // six labels is rounded to even steps.
        for (int i = 0; i <= 5; i++) {
            values.add(yMin + (yMax - yMin) * i / 5f);
        }
        if (axis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(0.5f));
            paint.setColor(axis.getGridColor());
            for (float y : values) {
                canvas.drawLine(content.left, pixelY(y), content.right, pixelY(y), paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            applyText(axis.getTextSize(), axis.getTextColor(), axis.getTypeface());
            textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = left ? lineX - dp(4) : lineX + dp(4);
            for (float y : values) {
                canvas.drawText(axis.getFormattedLabel(y), textX, pixelY(y) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || description.getText() == null
                || description.getText().isEmpty()) {
            return;
        }
        applyText(description.getTextSize(), description.getTextColor(), description.getTypeface());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4), textPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        applyText(legend.getTextSize(), legend.getTextColor(), legend.getTypeface());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = dp(4);
        float baseline = getHeight() - dp(4);
        float box = textPaint.getTextSize();
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + dp(4);
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(10);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        float px = pixelX(highlight.getX());
        float py = pixelY(highlight.getY());
        IDataSet<? extends Entry> set = data.getDataSets().get(highlight.getDataSetIndex());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(set.getHighLightColor());
        // Only a vertical line is drawn; for line data MPAndroidChart also draws a horizontal line
        // through the value, and it marks a highlighted bar by recolouring the bar.
        canvas.drawLine(px, content.top, px, content.bottom, paint);
        if (marker != null) {
            marker.draw(canvas, px, py);
        }
    }

    private void highlightNearest(float touchX) {
        computeBounds();
        Highlight best = null;
        Entry bestEntry = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(pixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                    bestEntry = e;
                }
            }
        }
        highlight = best;
        if (best != null && marker != null) {
            marker.refreshContent(bestEntry, best);
        }
    }

    private void applyText(float sizeDp, int color, Typeface typeface) {
        textPaint.setTextSize(dp(sizeDp));
        textPaint.setColor(color);
        textPaint.setTypeface(typeface);
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(12));
        textPaint.setColor(noDataTextColor);
        textPaint.setTypeface(noDataTextTypeface);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
