/*
 * Serves as a base dialog that calls the subclass hook onTouchOutside whenever a touch delivered
 * to the dialog lands outside its window bounds, then lets normal Dialog touch handling continue.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 功能：点击对话框外部区域时回调
 */
public abstract class OutsideTouchDialog extends Dialog {
    public OutsideTouchDialog(@NonNull Context context) {
        super(context);
    }

    public OutsideTouchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OutsideTouchDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * 判断关闭dialog 触摸的位置
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The system window touch slop widens the bounds on every side, so touches just past the
        // edge count as inside. With a slop of 32 and a width of 600, x = -20 or 620 is inside
        // while x = -40 is outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // 判断点击坐标是否在dialog的范围外
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isTouchOutside(getContext(), event)) {
            // 处理关闭事件
            onTouchOutside();
        }

        // Delegating after the hook keeps Dialog's own outside-touch cancellation working when it
        // is enabled.
        return super.onTouchEvent(event);
    }

    /**
     * 触摸外部事件，点击dialog 外区域，处理dialog关闭事件
     */
    protected abstract void onTouchOutside();
}
