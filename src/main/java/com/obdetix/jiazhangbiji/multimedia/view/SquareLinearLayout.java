/*
 * A LinearLayout that forces its height to equal the width it is given, producing a square.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 正方形Linear布局
 */
public class SquareLinearLayout extends LinearLayout {
    private static final String TAG = "SquareRelativeLayout";

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super measures the children first; the result is then replaced by width by width taken from
     * the incoming width spec, ignoring the height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);//获取宽值

        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
