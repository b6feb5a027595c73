/*
 * A static page reached through launch: it shows the infringement-report layout under the
 * report_reason5 title, and its close button ends it.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.view.SecondTitleView;

/**
 * 侵权投诉：infringement is not reported through the in-app form; this page says how to file it.
 */
public class InfringementReportActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, InfringementReportActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infringement_report;
    }

    @Override
    protected void initView() {
        SecondTitleView titleView = findViewById(R.id.stv_title);
        titleView.setTitle(R.string.report_reason5);
        // The cast picks the close-button callback among SecondTitleView's listener types, so this
        // lambda handles only the close click.
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) v -> finish());
    }
}
