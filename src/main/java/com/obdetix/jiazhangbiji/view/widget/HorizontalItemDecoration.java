/*
 * Converts two dp sizes to pixels once in the constructor and gives each item of a horizontal
 * RecyclerView its offsets. The first item gets the edge size on its left and every other item the
 * spacing size, so neighbours sit one spacing apart.
 */
package com.obdetix.jiazhangbiji.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a horizontal list, in dp: space between neighbouring items, edge before the first item
 * and after the last.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;

    public HorizontalItemDecoration(int spaceDp, int edgeDp, Context context) {
        this.space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, context.getResources().getDisplayMetrics());
        this.edge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? edge : space;
        // Only the last item also gets a right gap, the edge size; a single item is both first and
        // last and gets the edge on both sides.
        if (position == count - 1) {
            outRect.right = edge;
        }
    }
}
