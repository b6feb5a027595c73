package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps an activity's content above the soft keyboard when the window draws under a transparent
 * status bar (where adjustResize does not shrink it): on every layout the content view's height is
 * set to the visible part of the window.
 */
public class ActivityHelper {

    private final Activity activity;
    private View contentChild;
    private int lastUsableHeight;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper getInstance(Activity activity) {
        return new ActivityHelper(activity);
    }

    public void init() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeToVisibleArea);
    }

    private void resizeToVisibleArea() {
        Rect visible = new Rect();
        contentChild.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight != lastUsableHeight) {
            ViewGroup.LayoutParams params = contentChild.getLayoutParams();
            params.height = usableHeight;
            contentChild.requestLayout();
            lastUsableHeight = usableHeight;
        }
    }
}
