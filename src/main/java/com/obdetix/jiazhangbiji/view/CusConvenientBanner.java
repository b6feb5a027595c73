/*
 * Extends the library banner so that, while a finger is on it, a registered parent ViewGroup is
 * asked not to intercept the gesture and so cannot take over the swipe. The request is repeated at
 * all three touch stages, dispatch, intercept and onTouchEvent, for every action except ACTION_UP.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CusConvenientBanner extends ConvenientBanner {
    /**
     * Null until setParentView is called; while null the three overrides only pass events to the
     * superclass.
     */
    private ViewGroup parentView;

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sent for every action other than ACTION_UP, including ACTION_DOWN and ACTION_MOVE, so
        // the parent is told before it can intercept a move.
        if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }
}
