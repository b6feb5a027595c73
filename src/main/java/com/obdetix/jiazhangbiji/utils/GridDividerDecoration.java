/*
 * Spaces and paints dividers between the items of a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets reserves room around each item. Columns share
 * dividerWidth so that every gap between neighbouring columns comes to dividerWidth. Each item
 * gets dividerHeight below it, except in the last row, or the last span of a horizontal staggered
 * grid, when includeEdge is off. onDrawOver then paints one ColorDrawable into those gaps:
 * horizontal strips under items and vertical strips to the right of items. Instances are made only
 * through the Builder, which collects pixel sizes, a color and the edge flag.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    private boolean includeEdge;

    private int dividerWidth;
    private Drawable divider;

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last-row test uses the child's layout position and the adapter item count, as
            // getItemOffsets does. With includeEdge set, the bottom line is drawn
            // anyway.
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            int itemCount = Objects.requireNonNull(parent.getAdapter()).getItemCount();
            if (isLastSpanItem(parent, position, getSpanCount(parent), itemCount) && !includeEdge) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            // The strip starts at the child's bottom margin edge and is dividerHeight tall across
            // the child's width plus side margins, matching the space getItemOffsets reserved
            // below it.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int adapterPosition = parent.getChildViewHolder(child).getAdapterPosition();
            // Children whose adapter position ends a row get no vertical strip on their right;
            // with three spans these are positions 2, 5, 8 and so on.
            if ((adapterPosition + 1) % getSpanCount(parent) == 0) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getTop() - params.topMargin;
            // The vertical strip extends down through the horizontal divider below the child, so
            // the two strips meet with no gap at the corner.
            int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerWidth;
            // For the last attached child the width is taken back to zero, so nothing is drawn to
            // its right.
            if (i == childCount - 1) {
                right -= dividerWidth;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Treats the final childCount % spanCount positions as the last row, or the final full row
     * when that remainder is zero. With 7 items and 3 spans the remainder is 1, so only position 6
     * counts; with 6 items, positions 3 to 5 count.
     */
    private boolean isLastRow(int position, int spanCount, int childCount) {
        int lastRowCount = childCount % spanCount;
        if (lastRowCount == 0) {
            if (position >= childCount - spanCount) {
                return true;
            }
        } else {
            // 如果是最后一行，则不需要绘制底部
            if (position >= childCount - lastRowCount) {
                return true;
            }
        }
        return false;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Layout managers other than the two grid types give -1.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Grids and vertical staggered grids use the bottom-row test. A horizontal staggered grid
     * instead asks whether position + 1 is a multiple of spanCount.
     */
    private boolean isLastSpanItem(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isLastRow(position, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isLastRow(position, spanCount, childCount);
            } else {
                // StaggeredGridLayoutManager 且横向滚动
                if ((position + 1) % spanCount == 0) {
                    // 如果是最后一列，则不需要绘制右边
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = Objects.requireNonNull(parent.getAdapter()).getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // A negative layout position leaves outRect as it was passed in.
        if (position < 0) return;
        int column = position % spanCount;
        // Left is column * w / spanCount and right is w - (column + 1) * w / spanCount, so one
        // column's right inset plus the next column's left inset is always w. With w = 30 and 3
        // spans, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2 gets 20 and 0.
        outRect.set(
                column * dividerWidth / spanCount,
                0, // 上面不需要空隙
                dividerWidth - (column + 1) * dividerWidth / spanCount,
                isLastSpanItem(parent, position, spanCount, childCount) ? // 如果是最后一行，则不需要绘制底部
                        (includeEdge ? dividerHeight : 0) : dividerHeight);
    }

    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        // Horizontal strips are drawn first and vertical ones over them. Both are drawn after the
        // children, so they cover anything the items paint into the gaps.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    private GridDividerDecoration(int dividerHeight, int dividerWidth, @ColorInt int dividerColor, boolean includeEdge) {
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
        this.dividerWidth = dividerWidth;
        divider = new ColorDrawable(dividerColor);
    }

    public static class Builder {
        private Context context;
        private Resources resources;
        private int dividerHeight;
        @ColorInt
        private int colorRes;
        private int dividerWidth;
        private boolean includeEdge;

        public Builder(Context ctx) {
            context = ctx;
            resources = context.getResources();
            includeEdge = true;
            dividerHeight = 0;
            dividerWidth = 0;
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, which build uses when no color has been
            // set.
            colorRes = -1;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(dividerHeight, dividerWidth, colorRes, includeEdge);
        }

        public Builder setColor(@ColorInt int color) {
            this.colorRes = color;
            return this;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            // The resource is resolved to a color int with the Builder's context and stored
            // exactly as setColor would store it.
            setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setDividerHeight(float dividerHeight) {
            // COMPLEX_UNIT_PX returns the value unchanged, so the argument is taken as pixels and
            // the cast truncates it; for example, 2.7f becomes 2. setDividerWidth works the same
            // way.
            this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    dividerHeight, resources.getDisplayMetrics());
            return this;
        }

        public Builder setDividerWidth(float width) {
            this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    width, resources.getDisplayMetrics());
            return this;
        }

        // 包括边界
        public Builder setIncludeEdge(boolean include) {
            this.includeEdge = include;
            return this;
        }
    }
}
