/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here serves: a
 * row of count dots with the selected one drawn in the selected colour (and larger with SCALE). Given a
 * ViewPager it follows the pager's page count and current page.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {
    /**
     * The selected dot grows by this factor here; in the library SCALE shrinks the unselected dots
     * instead, to 0.7 of the radius by default.
     */
    private static final float SCALE_FACTOR = 1.4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int selectedColor = Color.parseColor("#FF555555");
    private int unselectedColor = Color.parseColor("#33555555");
    /**
     * Only SCALE changes anything here and nothing is animated: dots switch at once, while the
     * library animates each change over its set duration.
     */
    private AnimationType animationType = AnimationType.NONE;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelection(position);
        }
    };
    /**
     * Data changes are always followed here; the library registers such an observer only when
     * dynamic count is turned on.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            followAdapter();
        }
    };
    private PagerAdapter observedAdapter;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return count;
    }

    /** The number of dots; the selection is kept within them. */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = Math.max(0, this.count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** Selects a dot; positions outside the dots are clamped. */
    public void setSelection(int selection) {
        this.selection = count == 0 ? 0 : Math.max(0, Math.min(selection, count - 1));
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
        requestLayout();
        invalidate();
    }

    /** Follows the pager: its page count and, as pages change, its current page. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> followAdapter());
        }
        followAdapter();
    }

    private void followAdapter() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(adapterObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(adapterObserver);
            }
        }
        setCount(adapter == null ? 0 : adapter.getCount());
        if (viewPager != null) {
            setSelection(viewPager.getCurrentItem());
        }
    }

    private float radius() {
        return 3f * getResources().getDisplayMetrics().density;
    }

    private float spacing() {
        return 8f * getResources().getDisplayMetrics().density;
    }

    private float maxRadius() {
        return animationType == AnimationType.SCALE ? radius() * SCALE_FACTOR : radius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = maxRadius() * 2f;
        int width = (int) Math.ceil(count * diameter + Math.max(0, count - 1) * spacing()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float max = maxRadius();
        float rowWidth = count * max * 2f + (count - 1) * spacing();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + Math.max(0f, (contentWidth - rowWidth) / 2f) + max;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == selection;
            paint.setColor(selected ? selectedColor : unselectedColor);
            float r = selected && animationType == AnimationType.SCALE ? radius() * SCALE_FACTOR : radius();
            canvas.drawCircle(x, y, r, paint);
            x += max * 2f + spacing();
        }
    }
}
