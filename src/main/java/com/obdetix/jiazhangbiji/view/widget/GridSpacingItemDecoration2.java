package com.obdetix.jiazhangbiji.view.widget;

/**
 * Grid spacing for the book search grid; spaced like GridSpacingItemDecoration.
 */
public class GridSpacingItemDecoration2 extends GridSpacingItemDecoration {

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
