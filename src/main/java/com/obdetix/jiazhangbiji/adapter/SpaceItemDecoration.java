/*
 * Adds horizontal spacing to RecyclerView items. The first item gets space on both left and right
 * and every other item only on the right, so in a row the two ends and every gap get the same
 * width. Example: space 12 gives item 0 offsets 12 and 12, and item 1 offsets 0 and 12.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position yet (NO_POSITION) takes the right-only branch.
        int position = parent.getChildAdapterPosition(view);
        if(position == 0) {
            outRect.left = space;
            outRect.right = space;
        } else {
            outRect.right = space;
        }
    }
}
