package com.obdetix.jiazhangbiji.view.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;

/**
 * Shared frame of the pickers: a bar with cancel, title and confirm above the wheels, shown either
 * in its own dialog or over the activity's content with a dimmed backdrop.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    /**
     * Holds the picker layout. In dialog mode it is the dialog's content; otherwise it sits at the
     * bottom of the backdrop.
     */
    protected final ViewGroup contentContainer;
    private FrameLayout backdrop;
    private Dialog dialog;
    protected View clickView;

    protected BasePickerView(PickerOptions options, int layoutRes) {
        this.options = options;
        contentContainer = new FrameLayout(options.context);
        contentContainer.setBackgroundColor(Color.WHITE);
        LayoutInflater.from(options.context).inflate(layoutRes, contentContainer, true);
        TextView title = contentContainer.findViewById(R.id.tvTitle);
        title.setText(options.titleText);
        contentContainer.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        contentContainer.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(options.cancelable);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            dialog.setContentView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            backdrop = new FrameLayout(options.context);
            backdrop.setBackgroundColor(0x60000000);
            backdrop.setClickable(true);
            backdrop.setOnClickListener(v -> {
                if (options.cancelable) {
                    dismiss();
                }
            });
            contentContainer.setClickable(true);
            backdrop.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * Hands the picked value to the select listener; called on confirm.
     */
    protected abstract void returnData();

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (backdrop.getParent() == null) {
            ViewGroup decor = ((Activity) options.context).findViewById(android.R.id.content);
            decor.addView(backdrop, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The view is passed back to the select listener on confirm.
     */
    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (backdrop.getParent() != null) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        }
    }

    /**
     * Null unless the picker was built with isDialog(true).
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
