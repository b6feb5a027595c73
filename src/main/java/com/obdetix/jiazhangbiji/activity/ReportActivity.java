/*
 * Shows the report reason chosen before this screen, takes an optional description and sends the
 * report through StatusPresenter. The reason, the kind of reported object and its id arrive as
 * intent extras read in initWidget. The submit button sends them with the trimmed text. A status
 * reply shows a success toast and closes the screen.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.StatusView;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.SecondTitleView;

/**
 * 举报：the reason picked in ReportDialog, a description, and the report sent for the object.
 */
public class ReportActivity extends BaseActivity implements CodeView, StatusView {

    private int reportType;
    private int fromType;
    private String objId;
    private EditText contentEdit;
    private StatusPresenter statusPresenter;

    /**
     * @param reportType the reason, 1 to 4 as ReportDialog numbers them
     * @param fromType   what is reported: 1 note, 2 note comment, 3 review, 4 review comment,
     *                   5 long review, 6 long review comment
     * @param objId      the id of the reported object
     */
    public static void start(Context context, int reportType, int fromType, String objId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportType", reportType);
        intent.putExtra("fromType", fromType);
        intent.putExtra("objId", objId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initWidget() {
        // Missing extras default to 0, which matches no reason entry and leaves the reason text as
        // laid out.
        reportType = getIntent().getIntExtra("reportType", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        objId = getIntent().getStringExtra("objId");
        statusPresenter = new StatusPresenter(this);
        statusPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        SecondTitleView titleView = findViewById(R.id.stv_title);
        titleView.setTitle(R.string.report_title);
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) v -> finish());
        String[] reasons = getResources().getStringArray(R.array.report_reasons);
        // reportType counts from 1: 2 shows the second entry of report_reasons, and values outside
        // 1 to the array length set no text.
        if (reportType >= 1 && reportType <= reasons.length) {
            ((TextView) findViewById(R.id.tv_report_reason)).setText(reasons[reportType - 1]);
        }
        contentEdit = findViewById(R.id.et_report_content);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_report_submit).setOnClickListener(v -> {
            // A second tap within 700 ms is ignored, so one press sends one report.
            if (ClickUtils.isFastClick(v, 700L)) {
                return;
            }
            // The description may be empty after trimming; it is sent either way.
            statusPresenter.changeStatus(reportType, fromType, objId, contentEdit.getText().toString().trim());
        });
    }

    @Override
    public void showStatus(int status) {
        // Every status value is treated as success.
        ToastUtils.showAppToast(getString(R.string.report_succeed));
        finish();
    }

    @Override
    public void showCode(int code) {
    }

    @Override
    public void showError() {
        // Shows the loading dialog while the request runs; showEmpty dismisses it.
        showLoadingDialog();
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        if (statusPresenter != null) {
            statusPresenter.detachView();
            // Cleared so the detached presenter is not used again.
            statusPresenter = null;
        }
        super.onDestroy();
    }
}
