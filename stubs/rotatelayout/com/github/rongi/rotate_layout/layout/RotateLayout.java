/*
 * Stand-in for rotate-layout (com.github.rongi:rotate-layout), which no registry here serves: a layout
 * that shows its one child turned by a multiple of 90 degrees. Turned by 90 or 270 the child is measured
 * and laid out with width and height swapped, so it fills the layout sideways.
 */
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup {
    private int angle;

    public RotateLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes go only to ViewGroup, so an angle set in XML, which the library reads, is
        // ignored and the layout starts at 0.
        setWillNotDraw(false);
    }

    public int getAngle() {
        return angle;
    }

    /** The turn in degrees, clockwise, rounded to a multiple of 90. */
    public void setAngle(int angle) {
        // Rounded to the nearest multiple of 90 and kept within 0..270, e.g. -100 gives
        // round(-1.11) = -1, so -90, and then 270; the library takes any angle.
        int normalized = ((Math.round(angle / 90f) * 90) % 360 + 360) % 360;
        if (normalized != this.angle) {
            this.angle = normalized;
            requestLayout();
            invalidate();
        }
    }

    private boolean sideways() {
        return angle == 90 || angle == 270;
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = child();
        if (child == null) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        if (sideways()) {
            measureChild(child, heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                    resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = child();
        if (child == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        int childWidth = sideways() ? height : width;
        int childHeight = sideways() ? width : height;
        int left = (width - childWidth) / 2;
        int top = (height - childHeight) / 2;
        child.layout(left, top, left + childWidth, top + childHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Touches are turned back into the child's own coordinates. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (angle == 0) {
            return super.dispatchTouchEvent(event);
        }
        MotionEvent turned = MotionEvent.obtain(event);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setRotate(-angle, getWidth() / 2f, getHeight() / 2f);
        turned.transform(matrix);
        boolean handled = super.dispatchTouchEvent(turned);
        turned.recycle();
        return handled;
    }
}
