/*
 * AppBarLayout behavior that accepts only vertical nested scrolls and, after a fling, expands the
 * bar again once a tagged list comes to rest at its top. On each pre-fling it finds a RecyclerView
 * tagged "recyclerView" under the scroll target, attaches the single shared ScrollListener to it
 * and records the bar and the target. The listener then acts once, when that list goes idle.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Set on the first layout only; later layouts leave it and topOffset unchanged.
     */
    private AppBarLayout appBarLayout;

    public AppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    ScrollListener scrollListener = new ScrollListener();

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // findViewWithTag searches the target itself and its descendants; if no view has the tag,
        // nothing is attached.
        RecyclerView view = (RecyclerView) target.findViewWithTag("recyclerView");
        if (view != null) {
            // Removing before adding keeps repeated flings from registering the same listener
            // twice on one list.
            view.removeOnScrollListener(scrollListener);
            view.addOnScrollListener(scrollListener);
            scrollListener.appBarLayout = child;
            scrollListener.scrollTarget = target;
        }

        // The default fling handling of AppBarLayout.Behavior still runs in every case.
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean layoutChild = super.onLayoutChild(parent, child, layoutDirection);
        if (appBarLayout == null) {
            appBarLayout = child;
            // Records the bar's bottom edge from the first layout pass.
            topOffset = child.getBottom();
        }
        return layoutChild;
    }

    float topOffset;

    // 只接受竖直方向的嵌套滑动
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Tests the vertical bit of the axes mask, so a scroll that is only horizontal returns
        // false and the bar ignores it.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    public class ScrollListener extends RecyclerView.OnScrollListener {

        AppBarLayout appBarLayout;
        View scrollTarget;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops, each of the lists tagged "recyclerView1" and "recyclerView2"
            // expands the bar if it is at its top; this listener then leaves the list it joined.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 等待视图停止滑动

                if (appBarLayout != null && scrollTarget != null) {
                    // canScrollVertically(-1) returning false means that list cannot scroll
                    // further up, that is, it sits at its top.
                    RecyclerView targetTop = (RecyclerView) scrollTarget.findViewWithTag("recyclerView1");
                    RecyclerView targetBottom = (RecyclerView) scrollTarget.findViewWithTag("recyclerView2");
                    if (targetTop != null) {
                        if (!targetTop.canScrollVertically(-1)) {
                            appBarLayout.setExpanded(true);
                        }
                        targetTop.removeOnScrollListener(this);
                    }
                    if (targetBottom != null) {
                        if (!targetBottom.canScrollVertically(-1)) {
                            appBarLayout.setExpanded(true);
                        }
                        targetBottom.removeOnScrollListener(this);
                    }
                }
                // Finally detaches from the list that went idle, so the listener fires once per
                // fling until onNestedPreFling adds it again.
                recyclerView.removeOnScrollListener(this);
            }
        }
    }
}
