/*
 * Shows a list of JoinContentBean entries one at a time as an animated marquee, with one child
 * view per entry inside a ViewFlipper. The constructor reads styled attributes once to set the
 * flip interval, an optional animation duration and a text size. setDataAndRefresh stores the list
 * and then refreshViews rebuilds every child, reloading the in and out animations each time. Each
 * child is tagged with its list index so getPosition can report the entry on screen. Clicks pass
 * that index to a listener, which is read at click time and so can be set before or after a
 * refresh.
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
import com.obdetix.jiazhangbiji.bean.JoinContentBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanPushMarqueeView extends ViewFlipper {
    private Context context;
    /**
     * True only when the layout sets attribute index 0; otherwise the durations defined in the
     * animation resources stay in effect.
     */
    private boolean hasAnimDuration = false;
    /**
     * Milliseconds between flips, 2000 unless attribute index 1 overrides it.
     */
    private int flipInterval = 2000;
    private int animDuration = 500;
    private List<JoinContentBean> marquees;
    private MarqueeView.MarqueeItemClickListener itemClickListener;
    /**
     * Kept in sp: a layout dimension arrives in pixels and is converted back.
     */
    private float textSize = 12;   // sp

    public PlanPushMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // At construction this is always null, so the view starts with an empty list and
        // getMarquees is non-null before any data is set.
        if (marquees == null) {
            marquees = new ArrayList<>();
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = typedArray.getInteger(1, flipInterval);
        hasAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(2)) {
            // The int cast drops the fractional pixel before conversion, e.g. 31.5px becomes 31px,
            // and pxToSp then turns that into sp.
            textSize = (int) typedArray.getDimension(2, textSize);
            textSize = DisplayUtils.pxToSp(textSize);
        }
        // The TypedArray must be recycled after the last read and not touched afterwards.
        typedArray.recycle();
        setFlipInterval(flipInterval);
    }

    private void initAnimations() {
        // Fresh Animation objects are loaded on every refresh, and their durations are overridden
        // only when the attribute was present.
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
        // A null or empty list leaves the current children and flipping state as they are and
        // reports false.
        if (marquees == null || marquees.size() == 0) {
            return false;
        }
        // Children are rebuilt from scratch, so repeated refreshes never stack duplicate items.
        removeAllViews();
        initAnimations();
        for (int i = 0; i < marquees.size(); i++) {
            final View itemView = createItemView(i);
            // Each iteration captures its own index, so a click on the third child reports
            // position 2.
            final int index = i;
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index, itemView);
                }
            });
            addView(itemView);
        }
        // A single item is shown still; flipping runs only when there is another child to rotate
        // to.
        if (marquees.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
        return true;
    }

    private View createItemView(int i) {
        JoinContentBean marquee = marquees.get(i);
        // Inflated without a parent; addView in refreshViews attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_plan_push_marquee, null);
        RoundedImageView mRifUserHead = view.findViewById(R.id.riv_avatar);
        TextView mTvNickName = view.findViewById(R.id.tv_user_name);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        GlideImageUtils.loadThumbnailUserHead(context, marquee.getUserHeadImg(), mRifUserHead, 12);
        mTvNickName.setText(marquee.getNickName());
        // getPosition reads this index back from whichever child is current.
        view.setTag(i);
        return view;
    }

    /**
     * 设置滚动数据并刷新View
     */
    public void setDataAndRefresh(List<JoinContentBean> marquees) {
        // Storing must come before refreshing, because refreshViews builds children from the
        // stored list.
        setMarquees(marquees);
        refreshViews();
    }

    /**
     * 获取循环滚动内容
     */
    public List<JoinContentBean> getMarquees() {
        return marquees;
    }

    /**
     * 获取当前View的position
     */
    public int getPosition() {
        // Requires a current child, which means a previous refreshViews call that returned true.
        return (int) getCurrentView().getTag();
    }

    /**
     * 设置循环滚动内容
     */
    public void setMarquees(List<JoinContentBean> marquees) {
        // Stores the reference as given and changes nothing on screen until refreshViews runs; a
        // null list makes the next refresh return false.
        this.marquees = marquees;
    }


    /**
     * item点击回调
     */
    public void setOnItemClickListener(MarqueeView.MarqueeItemClickListener listener) {
        // Takes MarqueeView's listener type rather than the nested interface below; the click
        // lambdas read this field when a click happens.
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
