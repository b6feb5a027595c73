/*
 * An AppBarLayout behavior that links flings on a RecyclerView with the app bar. onNestedPreScroll
 * records the last scroll direction, and onNestedFling flips the fling's sign when it disagrees
 * with that direction. onNestedPreFling attaches one shared FlingScrollListener carrying the
 * fling's parameters. When the list later goes idle at its first item, the listener replays a
 * scaled fling on the app bar through callSuperNestedFling, then detaches and clears itself. The
 * listener's fields are the only state passed between these callbacks, so each new fling
 * overwrites the previous one.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Set from the most recent pre-scroll: true only when its dy was positive.
     */
    private boolean scrollingDown;
    FlingScrollListener scrollListener;

    public FlingBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        scrollListener = new FlingScrollListener(context);
    }

    @Override
    public boolean onNestedFling(@NotNull CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child, @NotNull View target, float velocityX, float velocityY, boolean consumed) {


        float velocityYInner = velocityY;
        // Example: a velocityY of 3000 after a pre-scroll with dy <= 0 becomes -3000, and -3000
        // after dy > 0 becomes 3000. A zero velocity passes unchanged.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityYInner *= -1f;
        }

        // Only a list fling that is negative after correction refreshes the listener. totalDy
        // restarts at 0, so the distance count starts with this fling.
        if (target instanceof RecyclerView && velocityYInner < 0) {
            scrollListener.coordinatorLayout = coordinatorLayout;
            scrollListener.appBarLayout = child;
            scrollListener.targetView = target;
            scrollListener.velocityX = velocityX;
            scrollListener.velocityY = velocityYInner;
            scrollListener.consumed = consumed;
            scrollListener.totalDy = 0;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityYInner, consumed);
    }

    /**
     * Calls the base implementation directly, so a replayed fling skips the sign correction and
     * the listener setup in the override above.
     */
    public boolean callSuperNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NotNull CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child, View target, float velocityX, float velocityY) {

        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;

            // Removing before adding keeps the listener registered at most once on the list,
            // however many flings arrive.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);

            scrollListener.coordinatorLayout = coordinatorLayout;
            scrollListener.appBarLayout = child;
            scrollListener.targetView = target;
            scrollListener.velocityX = velocityX;
            scrollListener.velocityY = velocityY;
            scrollListener.consumed = false;
        }

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child, @NotNull View target, int dx, int dy, @NotNull int[] consumed) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        // Recorded after the base call; a dy of 0 counts as not scrolling down.
        scrollingDown = dy > 0;
    }

    public class FlingScrollListener extends RecyclerView.OnScrollListener {

        AppBarLayout appBarLayout;

        CoordinatorLayout coordinatorLayout;

        View targetView;

        float velocityX;
        float velocityY;
        boolean consumed;

        /**
         * Sum of the dy values reported by onScrolled since the last reset; used to shrink the
         * replayed fling.
         */
        int totalDy = 0;

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once the list rests at its very top, hand the remaining fling on to the app bar
                if (appBarLayout != null && targetView != null && coordinatorLayout != null && targetView instanceof RecyclerView) {
                    RecyclerView target = (RecyclerView) targetView;
                    View firstView = recyclerView.getChildAt(0);

                    int adaptPosition = recyclerView.getChildAdapterPosition(firstView);
                    // Requires adapter item 0 to be the first child with its top at y 0, that is,
                    // the list scrolled fully to the top.
                    if(adaptPosition==0 && firstView.getY()==0f){
                        // The app bar gets the share of the fling that its height bears to its
                        // height plus the distance the list scrolled. Example: velocityY -4000,
                        // bar height 200 and totalDy -600 give -4000 / 800 * 200 = -1000. The int
                        // cast truncates toward zero.
                        int dyy = (int) ((velocityY / (appBarLayout.getMeasuredHeight() + Math.abs(totalDy))) * appBarLayout.getMeasuredHeight());
                        callSuperNestedFling(coordinatorLayout, appBarLayout, targetView, velocityX, dyy, false);
                    }

                    // Detaching stops later idle states from replaying this fling; the next
                    // onNestedPreFling attaches the listener again.
                    target.removeOnScrollListener(this);
                }
                // Runs on every idle state, including when the references were already null.
                reset();
            }
        }

        public FlingScrollListener(Context context) {

        }

        public void reset() {
            totalDy = 0;
            appBarLayout = null;
            targetView = null;
            coordinatorLayout = null;
            velocityX = 0;
            velocityY = 0;
            consumed = false;
        }

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            totalDy = totalDy + dy;
        }
    }
}
