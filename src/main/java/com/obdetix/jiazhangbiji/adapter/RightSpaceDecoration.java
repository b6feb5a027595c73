/*
 * Adds the same right offset to every item, including the last one, to space items horizontally.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RightSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public RightSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = spacing;
    }
}
