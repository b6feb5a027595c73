/*
 * Rotates notice titles as a text marquee inside a ViewFlipper, one child view per
 * NoticeTitleBean. The constructor reads styled attributes for the flip interval, an optional
 * animation duration and the title text size. setDataAndRefresh stores a list, and refreshViews
 * then replaces every child and restarts or stops flipping according to the item count. Children
 * carry their list index as a tag, which getPosition and click callbacks use to map the visible
 * view back to its data.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.NoticeTitleBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanTitleMarqueeView extends ViewFlipper {
    private Context context;
    private boolean hasAnimDuration = false;
    /**
     * Milliseconds between titles, 3000 unless attribute index 1 overrides it.
     */
    private int flipInterval = 3000;
    private int animDuration = 500;
    private List<NoticeTitleBean> marquees;
    private MarqueeView.MarqueeItemClickListener itemClickListener;
    /**
     * Applied to every title; stays 12 sp unless attribute index 2 is present.
     */
    private float textSize = 12;   // sp

    public PlanTitleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Always null here during construction, so the list starts empty rather than null.
        if (marquees == null) {
            marquees = new ArrayList<>();
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = typedArray.getInteger(1, flipInterval);
        hasAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(2)) {
            // A pixel dimension is truncated to whole pixels and then converted, so a 36px value
            // on a 3x display becomes 12 sp.
            textSize = (int) typedArray.getDimension(2, textSize);
            textSize = DisplayUtils.pxToSp(textSize);
        }
        // Recycle only after the final read; the array must not be used again.
        typedArray.recycle();
        setFlipInterval(flipInterval);
    }

    private void initAnimations() {
        // Animations are reloaded on each refresh, and the custom duration applies only when the
        // layout gave one.
        clearAnimation();
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (hasAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 根据内容数组创建相应的View
     */
    @SuppressLint("ShowToast")
    public boolean refreshViews() {
        // Nothing is removed for a null or empty list; the old titles keep showing and false is
        // returned.
        if (marquees == null || marquees.size() == 0) {
            return false;
        }
        // Clearing first keeps the child count equal to the list size after each refresh.
        removeAllViews();
        initAnimations();
        for (int i = 0; i < marquees.size(); i++) {
            final View itemView = createItemView(i);
            // A per-iteration copy, so each title reports its own position.
            final int index = i;
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index, itemView);
                }
            });
            addView(itemView);
        }
        // Flipping needs at least two children; with one it is stopped so the title stays put.
        if (marquees.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
        return true;
    }

    private View createItemView(int i) {
        NoticeTitleBean marquee = marquees.get(i);
        View view = LayoutInflater.from(context).inflate(R.layout.view_plan_title_marquee, null);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(marquee.getTitle());
        // setTextSize with a single float uses sp, matching the unit stored in textSize.
        mTvTitle.setTextSize(textSize);
        // The tag is the list index that getPosition casts back to int.
        view.setTag(i);
        return view;
    }

    /**
     * 设置滚动数据并刷新View
     */
    public void setDataAndRefresh(List<NoticeTitleBean> marquees) {
        // Order matters: refreshViews reads the list that setMarquees has just stored.
        setMarquees(marquees);
        refreshViews();
    }

    /**
     * 获取循环滚动内容
     */
    public List<NoticeTitleBean> getMarquees() {
        return marquees;
    }

    /**
     * 获取当前View的position
     */
    public int getPosition() {
        // Needs a current child, so call it only after a refresh that returned true.
        return (int) getCurrentView().getTag();
    }

    /**
     * 设置循环滚动内容
     */
    public void setMarquees(List<NoticeTitleBean> marquees) {
        // The reference is kept as is, and the screen updates only on the next refreshViews.
        this.marquees = marquees;
    }


    /**
     * item点击回调
     */
    public void setOnItemClickListener(MarqueeView.MarqueeItemClickListener listener) {
        // The listener is read inside each click lambda, so replacing it affects children already
        // built.
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * item点击事件
         *
         * @param position 位置
         * @param view     对应的View
         */
        void onItemClick(int position, View view);
    }

}
