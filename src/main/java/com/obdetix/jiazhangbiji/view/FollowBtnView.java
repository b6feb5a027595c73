/*
 * A follow button that inflates its own layout and restyles one background, icon and label for a
 * relation state. setFollowState(int) stores the state for getRelStatus and picks a style.
 * setFollowState(boolean) styles a selection toggle without touching the stored state. The dp size
 * setters change the inner root layout and return this for chaining.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;

public class FollowBtnView extends LinearLayout {

    private LinearLayout rootLayout;

    private Context context;
    private View contentView;
    private ImageView addIcon;
    private TextView followText;
    private int relStatus;

    public FollowBtnView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FollowBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FollowBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // contentView is this button.
        contentView = inflate(context, R.layout.btn_follow, this);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.btn_follow_root);
        addIcon = (ImageView) contentView.findViewById(R.id.iv_add);
        followText = (TextView) contentView.findViewById(R.id.tv_add_follow);
    }

    /**
     * The value is in dp, converted by DisplayUtils.dpToPx. It is applied to the inner root
     * layout's params, not to this view's.
     */
    public FollowBtnView setHeightDp(int height) {
        rootLayout.getLayoutParams().height = DisplayUtils.dpToPx(height);
        return this;
    }

    public FollowBtnView setWidthDp(int width) {
        rootLayout.getLayoutParams().width = DisplayUtils.dpToPx(width);
        return this;
    }

    public int getRelStatus() {
        return relStatus;
    }

    /**
     * true shows the shared grey style with the selected label. false shows black text on the
     * follow background with the icon hidden. relStatus is left as it was.
     */
    public void setFollowState(boolean select) {
        if (select) {
            setState("已选中");
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_btn_maybe_know_follow);
            addIcon.setVisibility(GONE);
            followText.setText("选择关注");
            followText.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Shared finished-state style: transparent background, the followed icon shown, and grey text.
     */
    private void setState(String text) {
        rootLayout.setBackgroundResource(R.color.transparent);
        addIcon.setVisibility(VISIBLE);
        addIcon.setImageResource(R.drawable.icon_followed);
        followText.setText(text);
        followText.setTextColor(Color.parseColor("#999999"));
    }


    /**
     * State 1 uses the shared followed style, and 3 shows the mutual icon with grey text. State 2
     * shows the follow-back label. Every other value, including 0 or a negative, shows the plain
     * follow label on the follow background.
     */
    public void setFollowState(int state) {
        this.relStatus = state;
        if (state == 1) {
            setState("已关注");
        } else if (state == 3) {
            rootLayout.setBackgroundResource(R.color.transparent);
            addIcon.setImageResource(R.drawable.icon_follow_mutual);
            addIcon.setVisibility(VISIBLE);
            followText.setText("互相关注");
            followText.setTextColor(Color.parseColor("#999999"));
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_btn_maybe_know_follow);
            addIcon.setVisibility(GONE);
            if (state == 2) {
                followText.setText("回粉");
            } else {
                followText.setText("关注");
            }
            followText.setTextColor(Color.parseColor("#000000"));
        }
    }


    /**
     * Changes only the label; the background, the icon and relStatus stay as they were.
     */
    public void setButtonText(String text) {
        followText.setText(text);
    }
}
