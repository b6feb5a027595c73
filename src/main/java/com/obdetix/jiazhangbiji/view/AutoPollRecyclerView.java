/*
 * RecyclerView that scrolls itself one pixel right every 25 ms once start() is called, giving a
 * steadily drifting strip. PollTask reposts itself while both flags are set, and stopPolling
 * clears isPolling and removes the pending task. Down, up, cancel and outside touches return
 * false; because of the false on down, the view receives no further events of that gesture, so the
 * user cannot drag it.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 自动轮训播放的RecyclerView
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long POLL_INTERVAL_MS = 25;
    private boolean isStarted;
    private boolean isPolling;
    PollTask pollTask;
    private String deepLink;

    public AutoPollRecyclerView(Context context) {
        super(context);
        pollTask = new PollTask(this);
    }

    public AutoPollRecyclerView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new PollTask(this);
    }

    public void start() {
        // stopPolling removes any pending task first, so a restart leaves a single chain of
        // callbacks running.
        if (isPolling) {
            stopPolling();
        }
        isStarted = true;
        isPolling = true;
        // The first step runs one interval after start, then PollTask keeps reposting itself.
        postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    public void stopPolling() {
        isPolling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 按下、抬起、取消和外部触摸事件不做处理，返回false
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    static class PollTask implements Runnable {
        //使用弱引用持有外部类引用->防止内存泄漏
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            //获取外部类的引用
            AutoPollRecyclerView view = viewRef.get();
            // The chain ends when the view has been collected or either flag has been cleared;
            // isStarted is never cleared here, so isPolling alone stops it.
            if (view != null && view.isPolling && view.isStarted) {
                // One pixel per 25 ms tick is about 40 pixels per second.
                view.scrollBy(1, 0);  // x轴 方向的滚动
                view.postDelayed(view.pollTask, POLL_INTERVAL_MS);
            }
        }
    }


    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
