/*
 * Measures the soft keyboard height with an invisible popup window that resizes along with the
 * keyboard. The popup is zero wide and full height, with ADJUST_RESIZE and INPUT_METHOD_NEEDED, so
 * its visible frame shrinks when the keyboard opens. On each global layout of its content view,
 * the popup compares the frame bottom with the largest bottom seen and reports the difference to
 * the listener. Layout events reach it only after show has put the popup on screen.
 */
package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

// 用 popupWindow 获取键盘高度
public class KeyboardPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener{
    // 活动context
    private Activity activity;
    // 布局view
    private View contentView;
    // 可见区域底部最大值
    private int maxBottom;
    private KeyboardHeightListener listener;

    public KeyboardPopupWindow(Activity activity){
        super(activity);
        this.activity = activity;

        this.contentView = new View(activity);
        setContentView(contentView);
         // 监听布局变化以计算键盘高度
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // 透明背景
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(0);
         setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 软键盘弹出 布局缩小
       setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
       setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

    }

    public KeyboardPopupWindow show(){
        // 加载 popupWindow 弹窗
        if(!isShowing()){
            final  View decorView = activity.getWindow().getDecorView();
            // Showing is posted to the decor view instead of being done inline. It is skipped
            // entirely if the popup is already showing.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(decorView, Gravity.NO_GRAVITY,0,0);
                }
            });
        }
        return this;
    }

    public KeyboardPopupWindow setListener(KeyboardHeightListener listener){
        this.listener = listener;
        return this;
    }
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // 获取当前页面窗口的显示范围
        contentView.getWindowVisibleDisplayFrame(rect);
        // 底部高度
        final int bottom = rect.bottom;
        if (bottom > maxBottom){
            maxBottom = bottom;
        }
        // maxBottom holds the largest frame bottom seen, taken as the keyboard-closed value. For
        // example, bottoms of 1920 and then 1100 report 820, and a return to 1920 reports 0.
        // Because maxBottom starts at 0, the first layout always reports 0.
        int keyboardHeight = maxBottom - rect.bottom;
        if (listener != null){
            listener.onHeightChanged(keyboardHeight);
        }
    }

    /**
     * 用于计算键盘高度的监听
     */
    public interface KeyboardHeightListener{
        void onHeightChanged(int height);
    }



}
