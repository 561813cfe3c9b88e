/*
 * Stand-in for code-scanner (com.budiyev.android:code-scanner), which no registry here serves: the view that shows the
 * camera preview (a SurfaceView) with a square viewfinder frame drawn over it.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private final SurfaceView previewView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs go only to FrameLayout and the frame here is always white, 3dp thick and 70%
        // of the shorter side, whereas the library view reads its frame and mask settings from
        // these attributes.
        super(context, attrs, defStyleAttr);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** The surface the camera preview is shown on. */
    public SurfaceView getPreviewView() {
        return previewView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float side = Math.min(getWidth(), getHeight()) * 0.7f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }
}
