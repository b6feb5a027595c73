/*
 * Builds a reusable title bar for secondary pages by inflating a layout into this LinearLayout.
 * The bar holds a close icon, a title, a right icon and a text action. Each of the three clickable
 * children gets one internal click handler at construction. That handler forwards the tap to
 * whichever listener the host has set through the matching setter, so listeners may be set or
 * replaced at any time. Taps made before a listener is set are dropped.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;

public class SecondTitleView extends LinearLayout {

    private View rootView;

    private ImageView closeIcon;

    private TextView titleText;

    public SecondTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public SecondTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SecondTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this view and returns this
        // view itself, so the lookups below search this bar.
        rootView = View.inflate(context, R.layout.view_title_second, this);

        closeIcon = rootView.findViewById(R.id.close_icon);
        titleText = rootView.findViewById(R.id.title_text);
        rightIcon = rootView.findViewById(R.id.secondary_page_title_right);
        keepText = rootView.findViewById(R.id.secondary_page_title_keep);

        // The listener field is read at tap time rather than at binding time, so a listener set
        // later still receives taps.
        closeIcon.setOnClickListener(v -> {
            if(closeListener != null) {
                closeListener.onCloseClick(v);
            }
        });
        rightIcon.setOnClickListener(v->{
            if(rightClickListener != null)
                rightClickListener.onClick(v);
        });
        keepText.setOnClickListener(v->{
            if(keepClickListener != null)
                keepClickListener.onKeepClick(v);
        });
    }

    /**
     * This overloads View.setOnClickListener rather than replacing it: only taps on the close icon
     * reach this listener, not taps on the bar as a whole.
     */
    public void setOnClickListener(CloseClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTitle(String titleStr) {
        this.titleText.setText(titleStr);
    }

    public void setTitle(int titleResourceId) {
        this.titleText.setText(titleResourceId);
    }

    /**
     * 点击回调
     */
    public interface CloseClickListener {
        /**
         * view 被点击了
         * @param v 被点击的view
         */
        void onCloseClick(View v);
    }

    private CloseClickListener closeListener;

    /**
     * 标题栏右边的
     */
    private ImageView rightIcon;

    private RightClickListener rightClickListener;

    public interface RightClickListener{
        void onClick(View v);
    }

    /**
     * 发布文字
     */
    private TextView keepText;

    private KeepClickListener keepClickListener;

    public KeepClickListener getRightKeepClickListener() {
        return keepClickListener;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, applied to the right
     * icon only.
     */
    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightBg(int resId){
        rightIcon.setImageResource(resId);
    }


    public void setRightOnClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightKeepClickListener(KeepClickListener keepClickListener) {
        this.keepClickListener = keepClickListener;
    }

    public void setRightKeepIconVisibility(int visibility) {
        keepText.setVisibility(visibility);
    }


    public interface KeepClickListener{
        void onKeepClick(View v);
    }
}
