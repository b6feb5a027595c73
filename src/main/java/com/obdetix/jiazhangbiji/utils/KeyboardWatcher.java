/*
 * Watches the activity's decor view for global layouts and classifies large changes in the height
 * of its visible window frame. A fall of more than 200 pixels calls the callback's onFailure, and
 * a rise of more than 200 calls onSuccess; smaller changes are ignored. attach is the only way to
 * create one, and the layout listener it registers keeps the instance reachable.
 */
package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {

    private Activity activity;
    private View decorView;//activity 的根视图
    private int lastHeight;//上一次的高度
    private ActionCallback listener;

    private KeyboardWatcher(Activity activity){
        this.activity=activity;
        watchKeyboard(activity);
    }

    private void watchKeyboard(final Activity activity){
        decorView=activity.getWindow().getDecorView();
        /**
         * 监听窗口变化
         */
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取当前界面可视部分
                KeyboardWatcher.this.decorView.getWindowVisibleDisplayFrame(rect);
                //获取可视部分的高度
                int height = rect.height();

                //第一次只记录高度
                if(lastHeight==0){
                    lastHeight=height;
                    return;
                }

                //两次相等，直接返回不处理
                if(lastHeight==height){
                    return;
                }

                //减少超过200，软键盘显示
                if(lastHeight-height >200){
                    if(listener!=null){
                        listener.onFailure();
                    }
                    lastHeight=height;
                    return;
                }

                //增加超过200，软键盘隐藏
                if(height-lastHeight>200){
                    if(listener!=null){
                        listener.onSuccess();
                    }
                    lastHeight=height;
                }
            }
        });

    }

    /**
     * 绑定 Activity 引用
     */
    public static void attach(Activity activity, ActionCallback actionCallback){
        new KeyboardWatcher(activity).setListener(actionCallback);
    }

    private void setListener(ActionCallback actionCallback) {
        this.listener=actionCallback;
    }

}
