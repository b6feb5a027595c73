/*
 * Combines a like icon and a count into one row inflated from a layout. setPraiseStatus and
 * setPraiseStatusAnimated set the count's visibility, text and colour, then drive the icon's
 * pressed state; the first always animates, the second lets the caller choose. updatePraise
 * resizes both parts together.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdetix.jiazhangbiji.R;

public class PraiseView extends ConstraintLayout {
    private Context context;
    private JZBJPraiseView praiseIcon;
    private NumberTextView praiseNum;

    public PraiseView(@NonNull Context context) {
        this(context, null);
    }

    public PraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the parent attaches the layout directly, so the children are
        // looked up on the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_praise, this);
        praiseIcon = view.findViewById(R.id.iv_jzbj_praise);
        praiseNum = view.findViewById(R.id.ntv_praise_num);
    }

    /**
     * Does nothing unless both child views were found in the inflated layout.
     */
    public void updatePraise(int width, int height, int textSize) {
        if (praiseIcon != null && praiseNum!= null) {
            praiseIcon.setCustomSize( width,  height);
            praiseNum.setTextSize( textSize);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setPraiseStatus(int likeStatus, int thumbsUpCount) {
        // A count of zero or less hides the number but, being INVISIBLE, keeps its space so the
        // icon does not shift.
        if (thumbsUpCount <= 0) {
            praiseNum.setVisibility(INVISIBLE);
        } else {
            praiseNum.setVisibility(VISIBLE);
        }
        // The text is set even when hidden, so it is already correct once the count becomes
        // positive.
        praiseNum.setNumber("" + thumbsUpCount);
        // Only status 1 counts as liked; every other value takes the unliked colour and icon
        // state.
        if (likeStatus == 1) {//已点赞
            if (praiseIcon != null && praiseNum!= null) {
                praiseNum.setTextColor(context.getResources().getColor(R.color.color_ff1f5d));
                // This variant always animates the icon change.
                praiseIcon.animatePress(true, true);
            }
        } else {//未点赞
            if (praiseIcon != null && praiseNum!= null) {
                praiseNum.setTextColor(context.getResources().getColor(R.color.c_555555));
                praiseIcon.animatePress(false, true);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setPraiseStatusAnimated(int likeStatus, int thumbsUpCount, boolean animated) {
        if (thumbsUpCount <= 0) {
            praiseNum.setVisibility(INVISIBLE);
        } else {
            praiseNum.setVisibility(VISIBLE);
        }
        praiseNum.setNumber("" + thumbsUpCount);
        // Same rule as setPraiseStatus: 1 is liked, anything else is unliked.
        if (likeStatus == 1) {//已点赞
            if (praiseIcon != null && praiseNum!= null) {
                praiseNum.setTextColor(context.getResources().getColor(R.color.color_ff1f5d));
                // The caller's flag decides whether the icon change animates or jumps straight to
                // its final state.
                praiseIcon.animatePress(true, animated);
            }
        } else {//未点赞
            if (praiseIcon != null && praiseNum!= null) {
                praiseNum.setTextColor(context.getResources().getColor(R.color.c_555555));
                praiseIcon.animatePress(false, animated);
            }
        }
    }

}
