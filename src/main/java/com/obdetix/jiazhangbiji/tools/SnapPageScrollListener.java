/*
 * Attach this as a scroll listener to the same RecyclerView the SnapHelper snaps. Every scroll
 * delta and state change goes straight to the callback. Only when scrolling settles to idle does
 * it ask the SnapHelper which child is snapped, then compare that child's position with the last
 * one it reported.
 */
package com.obdetix.jiazhangbiji.tools;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Turns a RecyclerView paged by a SnapHelper into page events: onPageSelected reports the snapped
 * position when it changes, and scroll and state changes are passed on as they come.
 */
public class SnapPageScrollListener extends RecyclerView.OnScrollListener {

    private final SnapHelper snapHelper;
    private final PageScrollCallback callback;
    /**
     * Starts as NO_POSITION, so the first page that settles at a real position is always reported.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    public SnapPageScrollListener(SnapHelper snapHelper, PageScrollCallback callback) {
        this.snapHelper = snapHelper;
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        callback.onPageScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The state goes out before the idle check, so the callback sees every state, not only
        // idle.
        callback.onPageScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        // A settle on the page already reported fires nothing, for example a small drag that snaps
        // back from 3 to 3.
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position;
            callback.onPageSelected(position);
        }
    }

    public interface PageScrollCallback {
        void onPageSelected(int position);

        void onPageScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
