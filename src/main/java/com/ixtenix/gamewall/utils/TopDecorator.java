package com.ixtenix.gamewall.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves the first item down by the given height, below the header's shadow.
 */
public class TopDecorator extends RecyclerView.ItemDecoration {

    private final int offset;

    public TopDecorator(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets the offset. A view being removed reports NO_POSITION (-1)
        // and gets none.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = offset;
        }
    }
}
