/*
 * An AppBarLayout.Behavior that puts its own OverScroller into a private superclass field, so it
 * can stop a running app bar fling as soon as a new nested scroll begins. Only the attribute
 * constructor installs it; with the no-argument constructor scroller stays null and the behavior
 * acts like its parent.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        // Returns early if already set, so the reflection runs at most once per instance.
        if (scroller != null)
            return;
        scroller = new OverScroller(context);
        try {
            // 反射拿到父类的mScroller成员并设置为我们自己的
            Class<?> parentClass = getClass().getSuperclass().getSuperclass();
            Field fieldScroller = parentClass.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            fieldScroller.set(this, scroller);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull
            AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View
            target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset is true while a fling is still running; aborting it lets the new
        // drag move the bar at once instead of competing with the fling.
        if ((scroller != null) && (scroller.computeScrollOffset())) {
            scroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
