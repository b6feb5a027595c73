/*
 * Adds a left offset of spacing pixels to every item except the one at adapter position 0, so the
 * gaps fall between items and not before the first.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing){
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = spacing;
        }
    }
}
