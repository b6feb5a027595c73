package com.obdetix.jiazhangbiji.view.decoration;

/**
 * The same grid spacing as view.widget.GridSpacingItemDecoration, under the name the media panel
 * imports.
 */
public class GridSpacingItemDecoration extends com.obdetix.jiazhangbiji.view.widget.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
