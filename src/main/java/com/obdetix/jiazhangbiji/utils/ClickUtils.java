package com.obdetix.jiazhangbiji.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards against repeated taps, view by view: a tap on a view that comes sooner than the interval
 * after the last accepted tap on the same view is reported as fast. A rejected tap does not move
 * the view's time, and a null view is never fast.
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500L;

    /**
     * Weak keys, so a view that is gone drops its entry.
     */
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public static boolean isFastClick(View view) {
        return isFastClick(view, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(View view, long interval) {
        if (view == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClickTimes.put(view, now);
        return false;
    }

    public static boolean isFastDoubleClick(View view, long interval) {
        return isFastClick(view, interval);
    }
}
