package com.obdetix.jiazhangbiji.view.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;

/**
 * The "展开" link that ShowAllTextView appends to folded text. A tap is passed on to the listener.
 */
public class ExpandSpan extends ClickableSpan {

    private final Context context;
    private final OnExpandClickListener listener;

    public ExpandSpan(Context context, OnExpandClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Drawn in the link colour without the default underline.
        ds.setColor(context.getResources().getColor(R.color.c_1F9AFF));
        ds.setUnderlineText(false);
    }

    public interface OnExpandClickListener {
        void onClick(View view);
    }
}
