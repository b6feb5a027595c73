/*
 * Builds and shows two reusable dialogs: a centred confirm box with a title, optional content and
 * two buttons, and a bottom sheet with camera, gallery and cancel choices. Each method takes an
 * existing Dialog or null. On null it inflates the layout, sizes the window and finds the views;
 * otherwise it looks up the same views inside the given dialog, so a dialog passed back in must be
 * one the same method returned earlier. Either way the texts and click listeners are set again,
 * the dialog is shown, and it is returned for the caller to keep and pass in next time.
 */
package com.obdetix.jiazhangbiji.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.utils.dialog.DialogStateListener;

public class DialogUtils {
    /**
     * 通用的居中确认对话框，dialog 为空时新建
     */
    public static Dialog showCommonDialog(final Context context, Dialog dialog, String lText, String rText, String title, String content, DialogListener listener) {
        TextView tvTitle;
        TextView tvConent;
        TextView tvLeft;
        TextView tvRight;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_common_center);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_common_style, null);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(view, lp);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // A fixed width from dimen_315 with wrap-content height keeps the box the same width
            // whatever the text length.
            params.width = (int) context.getResources().getDimension(R.dimen.dimen_315);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
            // Neither the back key nor an outside touch closes it, so only the two buttons dismiss
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            tvTitle = view.findViewById(R.id.tv_dialog_common_title);
            tvConent = view.findViewById(R.id.tv_dialog_common_content);
            tvLeft = view.findViewById(R.id.tv_dialog_left);
            tvRight = view.findViewById(R.id.tv_dialog_right);
        } else {
            // On the reuse path these lookups return null if the dialog was not built from
            // dialog_center_common_style, and the setText calls below would then throw.
            tvTitle = dialog.findViewById(R.id.tv_dialog_common_title);
            tvConent = dialog.findViewById(R.id.tv_dialog_common_content);
            tvLeft = dialog.findViewById(R.id.tv_dialog_left);
            tvRight = dialog.findViewById(R.id.tv_dialog_right);
        }
        tvTitle.setText(title);
        // Blank content hides the body view entirely, so text from an earlier call never shows
        // through on a reused dialog.
        tvConent.setVisibility(ParagraphTextUtils.isBlank(content)?View.GONE:View.VISIBLE);
        if (!ParagraphTextUtils.isBlank(content)) {
            tvConent.setText(content);
        }

        tvLeft.setText(lText);
        tvRight.setText(rText);
        // The lambdas need an effectively final copy because the dialog parameter is reassigned
        // above.
        final Dialog finalDialog = dialog;
        // Listeners are replaced on every call, so a reused dialog reports only to the latest
        // listener; the callback runs before cancel, and a null listener just closes the dialog.
        tvLeft.setOnClickListener((View.OnClickListener) v -> {
            if (listener != null) {
                listener.onNegative();
            }
            finalDialog.cancel();
        });

        tvRight.setOnClickListener((View.OnClickListener) v -> {
            if (listener != null) {
                listener.onPositive();
            }
            finalDialog.cancel();
        });
        dialog.show();
        return dialog;
    }

    /**
     * 选择图片的dialog
     */
    public static Dialog showPhotoPickDialog(
            final Context context, Dialog dialog, final DialogStateListener listener) {
        TextView tvcamera;//拍照
        TextView tvgallery;//从相册中选择
        TextView tvcancle;//取消
        // The whole build-and-show sequence is wrapped so that any failure is printed instead of
        // thrown.
        try {
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_common);
                View view = LayoutInflater.from(context).inflate(R.layout.layout_coursemake_steppic_select, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dialog.setContentView(view, lp);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                //显示在屏幕底部
                dialogWindow.setGravity(Gravity.BOTTOM);
                // Height comes from dimen_200 and width from the full screen width, so the sheet
                // spans the bottom edge.
                int Height = (int) context.getResources().getDimension(R.dimen.dimen_200);
                int Width = DeviceUtils2.getScreenWidth(context);
                params.width = Width;
                params.height = Height;
                dialogWindow.setAttributes(params);
                // Unlike the confirm dialog, the back key and an outside touch both close this
                // one, and then no listener method is called.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                tvcamera = view.findViewById(R.id.tv_camera);
                tvgallery = view.findViewById(R.id.tv_gallery);
                tvcancle = view.findViewById(R.id.tv_cancle);
            } else {
                tvcamera = dialog.findViewById(R.id.tv_camera);
                tvgallery = dialog.findViewById(R.id.tv_gallery);
                tvcancle = dialog.findViewById(R.id.tv_cancle);
            }
            final Dialog finalDialog = dialog;
            // Camera maps to onPositive and gallery to onNegative; each cancel is guarded, so a
            // failure while closing is only printed.
            tvcamera.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPositive();
                }
                try {
                    finalDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            tvgallery.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onNegative();
                }
                try {
                    finalDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Cancel closes the dialog without notifying the listener.
            tvcancle.setOnClickListener(view -> {
                try {
                    finalDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception was caught, this may be a newly created dialog that was never shown, or
        // the argument unchanged.
        return dialog;
    }
}
