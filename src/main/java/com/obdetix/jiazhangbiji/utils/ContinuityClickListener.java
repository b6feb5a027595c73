/*
 * Turns rapid clicks into bursts. Each click is reported at once, and a Handler counts down in 100
 * ms ticks until a burst has had about one second with no clicks. Every click sets remainingTime
 * back to 1000, so the countdown restarts from full on each click.
 */
package com.obdetix.jiazhangbiji.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 连续点击监听
 * 每次点击都会回调 onContinuousClick；
 * 最后一次点击后约1秒内没有新的点击时回调 onClickFinished
 */

public abstract class ContinuityClickListener implements View.OnClickListener {

    private static final String TAG = "ContinuityClickListener";
    private static final int MSG_COUNTDOWN = 100;
    private int remainingTime = 1000;
    private boolean counting = false;
    private View lastView;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == MSG_COUNTDOWN) {
                // Example: after the last click, remainingTime goes from 1000 down to 100 over
                // nine reposted ticks. The tenth tick reports the finish with the most recent view
                // and clears counting, so the next click starts a new burst.
                if (remainingTime > 100) {
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 100);
                    remainingTime -= 100;
                } else {
                    onClickFinished(lastView);
                    remainingTime = 1000;
                    counting = false;
                }
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        lastView = v;
        // Only the first click of a burst posts a tick. Later clicks just refill remainingTime, so
        // only one chain of ticks is ever pending.
        if (!counting) {
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 100);
            counting = true;
        }
        remainingTime = 1000;
        onContinuousClick(v);
    }

    /**
     * 每次点击时回调
     */
    public abstract void onContinuousClick(View v);

    protected abstract void onClickFinished(View v);

}
