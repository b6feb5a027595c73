/*
 * Shows an empty-result screen by inflating the no-data layout into itself and caching its child
 * views once in the constructor, so every setter afterwards only changes text, image or visibility
 * on those cached views. When built for a translucent status bar, a spacer view is sized to the
 * status bar height. The content area is stretched to the full screen height. The title's close
 * action finishes the hosting activity.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;

/**
 * 查无资料布局
 */
@SuppressLint("ViewConstructor")
public class NullView extends FrameLayout implements View.OnClickListener {

    private ImageView backIcon;
    private SecondTitleView titleView;
    /**
     * Public so callers can attach their own click handling to the button directly.
     */
    public TextView nullBtn;
    private LinearLayout contentLayout;
    private TextView contentText;
    private ImageView emptyImage;
    private Activity activity;
    private View rootView;

    public NullView(@NonNull Activity activity, boolean isTranslucentStatus) {
        super(activity);
        this.activity = activity;
        // Inflating with this view as the root attaches the layout's children to this FrameLayout,
        // and the returned root is this view, so the lookups below search this view's own tree.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_nodata, this);
        initView(isTranslucentStatus);
    }

    private void initView(boolean isTranslucentStatus) {
        backIcon = rootView.findViewById(R.id.iv_back);
        titleView = rootView.findViewById(R.id.failed_nodata_title);
        contentLayout = rootView.findViewById(R.id.failed_nodata_content);
        contentText = rootView.findViewById(R.id.failed_nodata_nonte_tv);
        emptyImage = rootView.findViewById(R.id.iv_no_data);
        nullBtn = rootView.findViewById(R.id.tv_null_btn);
        if (isTranslucentStatus) {
            View nullStatusView = rootView.findViewById(R.id.failed_nodata_space_status_view);
            // The height is written into the existing layout params without calling
            // setLayoutParams; this runs in the constructor, before the view is attached or laid
            // out, so the first layout pass uses it.
            nullStatusView.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(activity);
        }
        // The cast makes the lambda a SecondTitleView.CloseClickListener, which picks that
        // setOnClickListener overload instead of the plain View one.
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) view -> {
            activity.finish();
        });
        // The cast assumes the content layout sits inside a LinearLayout; any other parent type
        // would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Content is forced to one full screen height, e.g. 2400 px on a 2400 px tall screen,
        // whatever the text and image need.
        layoutParams.height = ScreenUtils.getScreenHeight(activity);
        contentLayout.setLayoutParams(layoutParams);
    }

    public void setNotFoundText() {
        contentText.setText("啊哦，该内容找不到了");
    }

    public void hideTitle() {
        titleView.setVisibility(GONE);
    }

    /**
     * Only hides the icon: passing false leaves the current visibility unchanged, so it never
     * makes a hidden icon visible again.
     */
    public void setBackVisibility(boolean isGone) {
        if (isGone) {
            backIcon.setVisibility(GONE);
        }
    }

    public void setEmptyImg(int resId) {
        if (emptyImage != null) {
            emptyImage.setImageResource(resId);
        }
    }

    /**
     * Falls back to the same default message as setNotFoundText when ParagraphTextUtils.isBlank
     * reports the content as blank.
     */
    public void setEmptyTxt(String content) {
        if (contentText != null) {
            if (!ParagraphTextUtils.isBlank(content)) {
                contentText.setText(content);
            } else {
                contentText.setText("啊哦，该内容找不到了");
            }
        }
    }

    public void setNullBtnText(String text) {
        nullBtn.setText(text);
    }

    public void setNullBtnVisibility(boolean isVisible) {
        nullBtn.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
    }
}
