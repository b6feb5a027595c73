/*
 * Cycles through a list of titles one at a time, using ViewFlipper's timed flipping with slide-in
 * and slide-out animations. init reads the flip interval, animation duration and text size from
 * the MarqueeViewStyle attributes. setDataAndRefresh, or setMarquees followed by updateViews,
 * supplies the beans. updateViews rebuilds one child per bean, each tagged with its index. Clicks
 * are forwarded with that index, and getPosition reads the tag of the view on screen.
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
import com.obdetix.jiazhangbiji.bean.HomeCircleMarqueeBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleMarqueeView extends ViewFlipper {

    /**
     * True only when the layout sets the duration attribute; otherwise the animation files keep
     * their own durations.
     */
    private boolean useCustomDuration=false;

    /**
     * Milliseconds between flips; 3000 unless attribute index 1 is set.
     */
    private int flipInterval=3000;

    private int animDuration=500;

    /**
     * Held in sp; the default 12 stays unless attribute index 2 supplies a dimension.
     */
    private float textSize=12;

    private Context context;
    private List<HomeCircleMarqueeBean> marquees;
    private MarqueeView.MarqueeItemClickListener itemClickListener;

    public CircleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public interface MarqueeItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * The item is inflated with a null root, so addView gives it default layout params; its tag is
     * the index i that getPosition later returns.
     */
    private View createItemView(int i) {
        HomeCircleMarqueeBean marqueeBean = marquees.get(i);
        View view =  LayoutInflater.from(context).inflate(R.layout.view_home_circle_marquee,null);
        TextView tvTitle=view.findViewById(R.id.tv_title);
        tvTitle.setText(marqueeBean.getTitle());
        tvTitle.setTextSize(textSize);
        view.setTag(i);
        return view;
    }

    private void init(Context context, AttributeSet attrs, int defText) {
        this.context=context;
        if (marquees == null) {
            marquees = new ArrayList<>();
        }
        // defText is passed as the default style attribute; the only caller passes 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defText, 0);

        // 索引 1：翻页间隔，0：动画时长，2：文字大小
        flipInterval = typedArray.getInteger(1, flipInterval);
        // hasValue is checked apart from the read below so that a set value equal to the 500
        // default still counts as custom.
        useCustomDuration = typedArray.hasValue(0) ? true : false;
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(2)) {
            // getDimension returns pixels, truncated to int here; pxToSp converts them back
            // because TextView.setTextSize(float) expects sp.
            int textSizePx = (int) typedArray.getDimension(2, textSize);
           textSize= DisplayUtils.pxToSp(textSizePx);
        }
        typedArray.recycle();
        // Only the interval is applied here; flipping starts in updateViews.
        setFlipInterval(flipInterval);
    }

    private void applyAnimations() {
        clearAnimation();
        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (useCustomDuration) {
            inAnimation.setDuration(animDuration);
        }
        setInAnimation(inAnimation);
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (useCustomDuration) {
            outAnimation.setDuration(animDuration);
        }
        setOutAnimation(outAnimation);
    }

    /**
     * 更新并开始滚动
     *
     * @return false, 则内容没有还没有设置
     */
    @SuppressLint("ShowToast")
    public boolean updateViews() {
        // With no data it returns false and changes nothing, so items already on screen stay.
        if (marquees == null || marquees.size() == 0) {
            return false;
        } else {
            // Old items are removed first so that repeated refreshes do not stack duplicate
            // children.
            removeAllViews();
            applyAnimations();
            for (int i = 0; i < marquees.size(); i++) {
                View view = createItemView(i);
                // Copied into an effectively final local for the lambda; the listener field is
                // read at click time, so setting it after updateViews still works.
                int position = i;
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(position, view);
                });
                addView(view);
            }
            // Flipping runs only with two or more items; a single item is stopped so it stays in
            // place.
            if (marquees.size() > 1) {
                startFlipping();
            } else {
                stopFlipping();
            }
            return true;
        }
    }


    public void setDataAndRefresh(List<HomeCircleMarqueeBean> marquees) {
        setMarquees(marquees);
        updateViews();
    }


    /**
     * 获取当前显示的item的index
     *
     * @return
     */
    public int getPosition() {
        View view = getCurrentView();
        // The tag set in createItemView is an Integer index into marquees.
        return (int) view.getTag();
    }

    public void setMarquees(List<HomeCircleMarqueeBean> marquees) {
        this.marquees = marquees;
    }


    public void setOnItemClickListener(MarqueeView.MarqueeItemClickListener marqueeItemClickListener) {
        this.itemClickListener = marqueeItemClickListener;
    }

}
