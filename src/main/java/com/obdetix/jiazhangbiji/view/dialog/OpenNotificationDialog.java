/*
 * Shows a prompt to enable notifications that back press and outside touches cannot close. The
 * close icon only dismisses, and the open button sends the user to the system notification
 * settings before dismissing. It carries no once-only logic, so callers decide when to show it.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.AppUtils;

public class OpenNotificationDialog extends Dialog {
    private Context context;
    private ImageView logoView;
    private ImageView closeView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView hintView;
    private TextView contentView;
    private TextView openButton;

    /**
     * A public key for callers that nothing in this class reads.
     */
    public static final String OPEN_NOTIFICATION = "open_notification";

    public OpenNotificationDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        logoView = findViewById(R.id.iv_logo);
        closeView = findViewById(R.id.iv_close);
        // This id comes from the io.rong.imkit R class rather than the app's own, and it resolves
        // only if the inflated layout uses that id.
        titleView = findViewById(io.rong.imkit.R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        openButton = findViewById(R.id.open_notification_btn);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openNotificationSettings(context);
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_notification);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
