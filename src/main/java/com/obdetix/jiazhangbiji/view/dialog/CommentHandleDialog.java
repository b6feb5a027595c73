/*
 * Presents an action sheet for one comment. Reply, report and delete forward to an optional
 * CommentHandleListener and then close the sheet. Cancel just closes it, and copy puts the
 * displayed comment text on the clipboard. Views are looked up only in onCreate, which the first
 * show triggers, so call setContent and the visibility setters after show or they reach unassigned
 * fields.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.ToastUtils;

public class CommentHandleDialog extends Dialog {

    private Context context;
    private TextView replyView;//回复
    private TextView reportView;//举报
    private TextView cancelView;//取消

    private TextView deleteView;//删除
    private LinearLayout deleteLayout;//删除
    private TextView contentView;//内容
    private LinearLayout reportLayout;
    private LinearLayout copyLayout;//复制

    /**
     * 评论操作监听
     */
    private CommentHandleListener listener;

    public CommentHandleDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        replyView = findViewById(R.id.dialog_common_reply);
        reportView = findViewById(R.id.dialog_common_report);
        deleteLayout = findViewById(R.id.dialog_common_del_ll);
        deleteView = findViewById(R.id.dialog_common_del);
        cancelView = findViewById(R.id.dialog_common_cancel);
        contentView = findViewById(R.id.dialog_common_content);
        // Each forwarding action notifies the listener first and dismisses afterwards, and a null
        // listener still closes the dialog.
        replyView.setOnClickListener(v -> {
            if(listener != null) listener.onReply();
            dismiss();
        });

        //评论举报
        reportView.setOnClickListener(v -> {
            if(listener != null) listener.onReport();
            dismiss();
        });

        deleteView.setOnClickListener(v -> {
            if(listener != null) listener.onDelete();
            dismiss();
        });

        cancelView.setOnClickListener(v -> {
            dismiss();
        });
        reportLayout=findViewById(R.id.dialog_common_report_ll);
        copyLayout=findViewById(R.id.dialog_common_copy_ll);
        copyLayout.setOnClickListener(v -> {
            // Copies the text currently shown in the content view, which is whatever setContent
            // last set.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", contentView.getText().toString());
            clipboardManager.setPrimaryClip(clipData);

            ToastUtils.showAppToast("复制成功");
            dismiss();
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it to the tappable copy row, so
     * hiding it removes the copy action.
     */
    public void setCopyVisibility(int visibility){
        copyLayout.setVisibility(visibility);
    };


    public void setDeleteVisibility(int visibility) {
        // Acts on the enclosing row layout rather than the delete text view, so the whole row is
        // hidden or shown together.
        deleteLayout.setVisibility(visibility);
    }

    public void setReportVisibility(int visibility) {
        reportLayout.setVisibility(visibility);
    }
    public void setListener(CommentHandleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_handle);
        initViews();
    }

    /**
     * Covers only the three forwarding actions, because copy and cancel are handled inside the
     * dialog and have no callback.
     */
    public interface CommentHandleListener {
        void onReply();
        void onReport();
        void onDelete();
    }
}
