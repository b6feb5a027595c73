/*
 * A pull-down refresh header for the SmartRefreshLayout library, inflated from
 * view_refresh_headerview with a tip TextView and an animated ImageView. On the pull-down, release
 * and refreshing states, the layout calls onStateChanged, which sets the matching tip text and
 * starts the anim_load_list1 frame animation. On finish, onFinish shows the completed or failed
 * text and plays anim_load_list2. The tip strings are public static fields, so changing one
 * affects every header instance.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新控件，用于自定义下拉刷新效果
 */
public class MyHeaderView extends SimpleComponent {
    private TextView tipsView;
    private ImageView picView;

    /**
     * The pull, release and refreshing texts are identical, so the tip does not change between
     * those states.
     */
    public static String pullDownText = "刷新中";
    public static String refreshingText = "刷新中";
    public static String releaseText = "刷新中";
    public static String completeText = "刷新完成";
    public static String failText = "刷新失败";

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_refresh_headerview, this);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        picView = (ImageView) view.findViewById(R.id.giv_pic);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        AnimationDrawable drawable = (AnimationDrawable) picView.getBackground();
        switch (newState) {
            case PullDownToRefresh:
                tipsView.setText(pullDownText);
                // Setting the background resource creates a fresh drawable, which is then cast to
                // AnimationDrawable and started. The resource must therefore be an animation-list.
                picView.setBackgroundResource(R.drawable.anim_load_list1);
                ((AnimationDrawable) picView.getBackground()).start();
                break;
            case ReleaseToRefresh:
                tipsView.setText(releaseText);
                picView.setBackgroundResource(R.drawable.anim_load_list1);
                ((AnimationDrawable) picView.getBackground()).start();
                break;
            case Refreshing:
                tipsView.setText(refreshingText);
                picView.setBackgroundResource(R.drawable.anim_load_list1);
                ((AnimationDrawable) picView.getBackground()).start();
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            tipsView.setText(completeText);
        } else {
            tipsView.setText(failText);
        }
        picView.setBackgroundResource(R.drawable.anim_load_list2);
        AnimationDrawable drawable = (AnimationDrawable) picView.getBackground();
        // Starts the finish animation only if it is not already running.
        if (!drawable.isRunning()) {
            drawable.start();
        }
        super.onFinish(layout, success);
        // SmartRefreshLayout uses the returned value as the number of milliseconds to keep the
        // header shown before closing it, so the finish text and animation stay visible for that
        // long.
        return 1400;
    }
}
