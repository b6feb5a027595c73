/*
 * A TextView that cancels the blank space the font leaves above and below its glyphs. The
 * constructor reads the text size from the first NoPaddingTextView styleable attribute, defaulting
 * to 12dp, and applies it in pixels. It then sets negative top and bottom padding computed from
 * the gap between the font's top and ascent metrics.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdetix.jiazhangbiji.R;

/**
 * 去掉textView上下的空白间距
 */
public class NoPaddingTextView extends androidx.appcompat.widget.AppCompatTextView {

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView, 0, 0);
        /**
         * 获取设置的textSize。结果以px为单位
         * 如果没有设置textSize的属性，那么textSize为12dp(默认值)
         */

        int textSize = array.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));

        Paint paint = new Paint();
        String text = "textSize:" + textSize;
        paint.setTextSize(textSize);
        //获取字体的度量信息
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Because top lies above ascent, top - ascent is zero or negative. For top -40 and ascent
        // -35 the gap is -5, so this gives ceil(2.5) = 3, top padding -(3+5) = -8 and bottom
        // padding -5.
        int top = (int) Math.ceil(Math.abs((fontMetrics.top - fontMetrics.ascent) / 2.0));
        setPadding(0, -(top + Math.abs(fontMetrics.top - fontMetrics.ascent)), 0, fontMetrics.top-fontMetrics.ascent);
        // The TypedArray is recycled only after the size has been read.
        array.recycle();
        post(() -> {
            String heightText = "getHeight()" + getHeight();
        });
    }

}
