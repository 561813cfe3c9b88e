/*
 * Reserves a strip under every item through getItemOffsets and paints the dots over that strip in
 * onDrawOver, after the children are drawn. Sizes are fixed in dp and converted with the system
 * density.
 */
package com.fenriria.energysdk.widget.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dots under a horizontal pager list, one per item: the first visible item's dot in the active
 * colour, the others in the inactive colour.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * System density, so no Context is needed to build the decoration.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (16 * density);
    private final float radius = 3 * density;
    private final float itemSpacing = 10 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int colorActive;
    private final int colorInactive;

    public CirclePagerIndicatorDecoration(int colorActive, int colorInactive) {
        this.colorActive = colorActive;
        this.colorInactive = colorInactive;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        // With count = 3 and density 2: radius 6, spacing 20, totalWidth = 2*6*3 + 20*2 = 76 px.
        float totalWidth = 2 * radius * count + itemSpacing * Math.max(0, count - 1);
        // Centres the row, and startX is the first dot's centre, hence + radius: in a 400 px list
        // (400 - 76)/2 + 6 = 168, so dots sit at 168, 200 and 232.
        float startX = (parent.getWidth() - totalWidth) / 2f + radius;
        // Vertical centre of the bottom strip that getItemOffsets keeps free.
        float y = parent.getHeight() - indicatorHeight / 2f;
        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // The first visible item is active, so while two pages are half shown the left one
            // wins. With no visible item, or another layout manager, active is NO_POSITION and no
            // dot is active.
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? colorActive : colorInactive);
            c.drawCircle(startX + i * (2 * radius + itemSpacing), y, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom inset, and in a horizontal list they share one row, so the
        // strip lies once beneath it.
        outRect.bottom = indicatorHeight;
    }
}
