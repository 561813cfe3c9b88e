/*
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves:
 * a RecyclerView that shows its items one page at a time (horizontal LinearLayoutManager with a pager
 * snap), keeps a few items laid out off screen, and tells its listeners about the current item after
 * the first layout and after every swipe that settles on another item. scrollToPosition moves the
 * current item without telling them.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    /** Told which item is now current (its holder may be null when it is not laid out). */
    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> listeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final PagingLayoutManager layoutManager;
    private int currentPosition = NO_POSITION;
    private int itemTransitionTimeMillis = 150;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new PagingLayoutManager(context);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(layoutManager);
                    int position = snapped == null ? NO_POSITION : getChildAdapterPosition(snapped);
                    if (position != NO_POSITION && position != currentPosition) {
                        currentPosition = position;
                        notifyCurrentItemChanged();
                    }
                }
            }
        });
    }

    // Fully qualified: inside a RecyclerView the simple name is RecyclerView's own Orientation annotation.
    public void setOrientation(com.yarolegovich.discretescrollview.Orientation orientation) {
        layoutManager.setOrientation(orientation == com.yarolegovich.discretescrollview.Orientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
    }

    /** How many items on each side of the current one stay laid out. */
    public void setOffscreenItems(int items) {
        layoutManager.offscreenItems = Math.max(0, items);
        requestLayout();
    }

    /** The time a swipe takes to settle on the next item. */
    public void setItemTransitionTimeMillis(int millis) {
        // The value is only stored and nothing here reads it, so a swipe settles at the
        // PagerSnapHelper's own speed. The library passes it to its layout manager as the settle
        // time.
        itemTransitionTimeMillis = millis;
    }

    public int getItemTransitionTimeMillis() {
        return itemTransitionTimeMillis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) {
            currentPosition = NO_POSITION;
        } else if (currentPosition == NO_POSITION || currentPosition >= count) {
            currentPosition = Math.min(Math.max(currentPosition, 0), count - 1);
            post(this::notifyCurrentItemChanged);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyCurrentItemChanged() {
        if (currentPosition == NO_POSITION) {
            return;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, currentPosition);
        }
    }

    /** A linear layout that also lays out offscreenItems pages beyond each edge. */
    private static final class PagingLayoutManager extends LinearLayoutManager {
        int offscreenItems;

        PagingLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            int page = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
            int extra = page * offscreenItems;
            extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], extra);
            extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], extra);
        }
    }
}
