/*
 * Shows the about page: a titled screen whose close action finishes it, a version label, and two
 * links that open the user agreement and privacy policy pages in WebActivity; start opens it
 * unless the tap counts as too fast.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.SecondTitleView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    private SecondTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.stv_title);
        titleView.setTitle("关于我们");
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) v -> {
            finish();
        });
        // When the version name comes back blank, the label falls back to 1.0.0 rather than
        // staying empty.
        if (!ParagraphTextUtils.isBlank(AppUtils.getVersionName(context))) {
            ((TextView) findViewById(R.id.tv_version_num)).setText(AppUtils.getVersionName(context));
        } else {
            ((TextView) findViewById(R.id.tv_version_num)).setText("1.0.0");
        }
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each link passes the tapped view and its page address to WebActivity.start.
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> WebActivity.start(context, v, "http://files.example/file/reg.html"));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> WebActivity.start(context, v, "http://files.example/file/private.html"));
    }

    public static void start(Context context, View v) {
        // A tap that ClickUtils.isFastClick judges too fast, with a window of 700, returns early,
        // so a double tap does not stack two about pages.
        if(ClickUtils.isFastClick(v, 700)){
            return;
        }
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
