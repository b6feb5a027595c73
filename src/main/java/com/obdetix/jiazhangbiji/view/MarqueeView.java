/*
 * The constructor reads flip interval, animation duration and text size from attributes;
 * setItemList copies the items, drops the old lines, reloads the in and out animations and adds
 * one single-line TextView per item. Taps report the item's index in the list last passed, and
 * flipping only runs with two or more items.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical one-line marquee: each item becomes a line of text, and the lines flip upward in turn.
 * Product broadcasts read like "X刚发布了对「Y」的短评"; other items show their toString().
 */
public class MarqueeView<T> extends ViewFlipper {

    private Context context;
    private boolean hasAnimDuration = false;
    /**
     * Milliseconds between flips, handed to ViewFlipper in the constructor.
     */
    private int flipInterval = 3000;
    /**
     * Used only when the attribute is set; otherwise the animation files keep their own durations.
     */
    private int animDuration = 500;
    private float textSize = 14;   // sp
    private final List<T> items = new ArrayList<>();
    private MarqueeItemClickListener itemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Same attributes as the other marquees: 0 animation duration, 1 flip interval, 2 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, 0, 0);
        flipInterval = typedArray.getInteger(1, flipInterval);
        hasAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(2)) {
            // getDimension returns pixels while setTextSize below takes sp, so it is divided by
            // scaledDensity: 42 px at a scaledDensity of 3 gives 14.
            textSize = typedArray.getDimension(2, textSize) / getResources().getDisplayMetrics().scaledDensity;
        }
        typedArray.recycle();
        setFlipInterval(flipInterval);
    }

    private void initAnimations() {
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasAnimDuration) {
            animIn.setDuration(animDuration);
            animOut.setDuration(animDuration);
        }
        setInAnimation(animIn);
        setOutAnimation(animOut);
    }

    private String formatItem(T item) {
        if (item instanceof ProductBroadcastBean) {
            ProductBroadcastBean bean = (ProductBroadcastBean) item;
            // objType 1 picks the 家长评 ending and any other value 短评: user A and product B with
            // objType 1 give A刚发布了对「B」的家长评.
            String type = bean.getObjType() == 1 ? "」的家长评" : "」的短评";
            return bean.getUserNick() + "刚发布了对「" + bean.getProductName() + type;
        }
        // A null item shows as the text "null".
        return String.valueOf(item);
    }

    /**
     * Replaces the lines and starts flipping when there is more than one.
     */
    public void setItemList(List<T> list) {
        // The items are copied, so later changes to the caller's list do not alter the lines; a
        // null list clears them.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The running flip and old lines go first, so a second call never shows lines from the
        // previous list.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        initAnimations();
        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(formatItem(items.get(i)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Each line keeps its own index for the click callback.
            final int position = i;
            textView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, v);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line there is nothing to flip, and with none the view stays empty.
        if (items.size() > 1) {
            startFlipping();
        }
    }

    public void startWithList(List<T> list) {
        setItemList(list);
    }

    public void setOnItemClickListener(MarqueeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface MarqueeItemClickListener {
        void onItemClick(int position, View view);
    }
}
