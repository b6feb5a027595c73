/*
 * A "next step" button built as a RelativeLayout that inflates view_next_btn into itself and looks
 * up its text and background child views. setNextButtonClickable toggles clickability together
 * with the visibility of the background view, showing it while the button is disabled and hiding
 * it while enabled.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;

/**
 * 下一步控件
 */
public class NextButton extends RelativeLayout {
    private Context context;

    private View rootView;

    private TextView textView;

    private View bgView;

    public NextButton(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    public NextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
    }

    public NextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void inflateView() {
        // Because this view is passed as the root, the layout's children are attached to it, and
        // the returned root is this view.
        rootView = inflate(context, R.layout.view_next_btn, this);
        bindViews();
    }

    private void bindViews() {
        textView = rootView.findViewById(R.id.next_button_tv);
        bgView = rootView.findViewById(R.id.next_button_bg);
    }

    /**
     * The ids next_button_tv and next_button_bg must exist in the layout, or bgView is null here.
     */
    public void setNextButtonClickable(boolean clickable) {
        setClickable(clickable);
        if (clickable) {
            bgView.setVisibility(GONE);
        } else {
            bgView.setVisibility(VISIBLE);
        }
    }
}
