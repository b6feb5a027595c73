package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the wait before another SMS code may be asked for, on the send-code button: the
 * button is disabled and shows the seconds left, and is enabled again when the time is up.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView sendButton;

    public SmsCountDownTimer(Context context, TextView sendButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sendButton.setEnabled(false);
        sendButton.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        sendButton.setEnabled(true);
        sendButton.setText("重新获取");
    }
}
