package com.obdetix.jiazhangbiji.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a bottom sheet view in and out by animating its translationY, and reports when it has
 * finished showing or hiding.
 */
public class BottomSheetHelper {

    private static final long DURATION = 300L;

    /**
     * Sheet height in dp; 0 leaves the view's own height.
     */
    private int height;
    private Callback callback;

    public interface Callback {
        void onShown();

        void onHidden();
    }

    public static BottomSheetHelper create() {
        return new BottomSheetHelper();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Gives the sheet its height and slides it from fromY to toY (pixels of translationY), then
     * reports onShown.
     */
    public void initPosition(View sheet, int fromY, int toY) {
        if (height > 0) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = (int) (height * sheet.getResources().getDisplayMetrics().density + 0.5f);
            sheet.setLayoutParams(params);
        }
        animate(sheet, fromY, toY, true);
    }

    /**
     * Slides the sheet from fromY to toY, then reports onHidden.
     */
    public void hide(View sheet, int fromY, int toY) {
        animate(sheet, fromY, toY, false);
    }

    private void animate(View sheet, int fromY, int toY, final boolean showing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(sheet, "translationY", fromY, toY);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback == null) {
                    return;
                }
                if (showing) {
                    callback.onShown();
                } else {
                    callback.onHidden();
                }
            }
        });
        animator.start();
    }
}
