/*
 * Limits a fling to at most one item forward from the first visible one.
 */
package com.ixtenix.gamewall.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a fling to the next or previous item only, one unit at a time.
 */
public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        int current = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (current == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        // Any positive velocity moves one item on; zero or negative snaps back to the first
        // visible item. With five items and item 4 first visible, 4 + 1 is clamped to 4.
        int target = velocityX > 0 || velocityY > 0 ? current + 1 : current;
        return Math.min(target, layoutManager.getItemCount() - 1);
    }
}
