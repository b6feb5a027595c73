/*
 * Prompts the user to turn on push notifications: confirm opens the system notification settings
 * and cancel just closes, while back press and outside touches are ignored. showOnce is the entry
 * point. It does nothing when notifications are already enabled, and otherwise shows the prompt at
 * most once per preference key, choosing the message by that key.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

public class NotificationDialog extends Dialog {

    private Context context;
    private TextView cancelButton, confirmButton, titleView;

    public NotificationDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        cancelButton = findViewById(R.id.dialog_block_exit_cancel);
        confirmButton = findViewById(R.id.dialog_block_exit_ok);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openNotificationSettings(context);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = findViewById(R.id.dialog_notification_title);
    }


    public static void showOnce(final Context context, String filed) {
        if(AppUtils.isNotificationEnabled(context)) {
            return;
        }

        // The key works as a flag: 0, the default when unset, means not yet shown. It is set to 1
        // before showing so that later calls return early.
        int i = (int) PreferenceHelper.getValue(filed, 0);
        if (i == 0) {
            PreferenceHelper.putValue(filed, 1);
            NotificationDialog dialog = new NotificationDialog(context);
            // show comes first because titleView is assigned only in onCreate, which the first
            // show triggers, so calling setMessage earlier would reach a null field.
            dialog.show();
            // Any other key still shows the dialog, but this method sets no message.
            if("show_notification_note".equals(filed)) {
                dialog.setMessage("开启推送通知，及时接收 点赞评论提醒");
            } else if("show_notification_comment".equals(filed)) {
                dialog.setMessage("开启推送通知，及时接收 回复的提醒");
            } else if("show_notification_follow".equals(filed)) {
                dialog.setMessage("开启推送通知，及时获得 TA的最新动态哦");
            }
        }
    }

    public void setMessage(String TAG) {
        titleView.setText(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
