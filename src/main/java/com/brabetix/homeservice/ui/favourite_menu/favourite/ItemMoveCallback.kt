/*
 * Connects ItemTouchHelper to any adapter that implements ItemTouchHelperContract. The helper asks
 * this callback which gestures are allowed, and each drag step, pick-up and drop is passed on to
 * the adapter.
 */
package com.brabetix.homeservice.ui.favourite_menu.favourite

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the favourites grid be reordered by long-press drag in any direction; swiping is off. Every
 * move is handed to the adapter, which reorders its list.
 */
class ItemMoveCallback(private val adapter: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // All four directions are allowed because the rows sit in a grid; the swipe flags are 0,
        // matching the disabled swipe.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells the helper the move took place, so the next step is measured from
        // the target position; the adapter has to move its item at once for the positions to stay
        // in step.
        adapter.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // When a drag ends this is called with ACTION_STATE_IDLE and a null holder, so only a
        // pick-up reaches onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            adapter.onRowSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        adapter.onRowClear(viewHolder)
    }

    interface ItemTouchHelperContract {
        fun onRowMoved(fromPosition: Int, toPosition: Int)

        /**
         * Default no-ops, so an adapter only has to implement onRowMoved.
         */
        fun onRowSelected(viewHolder: RecyclerView.ViewHolder) {}

        fun onRowClear(viewHolder: RecyclerView.ViewHolder) {}
    }
}
