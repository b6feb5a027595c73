/*
 * Adds vertical spacing between RecyclerView items: every item except adapter position 0 gets top
 * spacing, and the item at lastPosition also gets bottom spacing.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int lastPosition;

    public ItemSpaceDecoration(int spacing, int lastPosition) {
        this.spacing = spacing;
        this.lastPosition = lastPosition;
    }

    /**
     * lastPosition stays at Java's default of 0 until setLastPosition is called, so with this
     * constructor the first item receives the bottom spacing.
     */
    public ItemSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {
            outRect.top = spacing;
        }
        // Example: with spacing 10 and lastPosition 4, items 1 to 4 get top 10, item 4 also gets
        // bottom 10, and item 0 gets neither.
        if (position == lastPosition) {
            outRect.bottom = spacing;
        }
    }
}
