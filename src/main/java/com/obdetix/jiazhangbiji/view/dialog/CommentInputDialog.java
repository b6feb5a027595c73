/*
 * Provides a full-width comment input dialog anchored to the bottom of the screen, and the
 * constructor builds all its views. Every text change goes to an optional TextChangeListener, and
 * the confirm icon only closes the dialog. Showing it focuses the edit field while the window asks
 * for the soft keyboard. Dismissing it hides the keyboard before the window goes away.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils;

/**
 * 评论输入Dialog
 */
public class CommentInputDialog extends Dialog {
    public Context context;
    public View rootView;
    private EditText inputView;
    private ImageView confirmView;
    public TextChangeListener listener;

    public CommentInputDialog(@NonNull Context context) {
        super(context, R.style.InputDialog);
        this.context = context;
        // Views are inflated in the constructor rather than in onCreate, so setHint and
        // showWithText can use inputView even before the first show.
        initView();
        initExtras();
        bindListeners();
    }

    private void bindListeners() {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwards the whole current text after every edit, including text placed by
                // showWithText.
                if(listener != null) listener.onTextChange(s.toString());
            }
        });
        // Confirm only dismisses, so callers get the text through the change listener and not from
        // this click.
        confirmView.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.popu_comment_editview, null);
        setContentView(rootView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽满屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Asks for the keyboard to appear when the window gains focus, which works together with
        // the focus request in show.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputView = rootView.findViewById(R.id.et_comment_content);
        // Looked up through the dialog rather than rootView, which finds the same view because
        // rootView is already the content view.
        confirmView = findViewById(R.id.iv_comment_ok);
    }

    @Override
    public void dismiss() {
        //强制关闭输入法
        KeyboardUtils.hideSoftInput(inputView);
        super.dismiss();
    }

    private void initExtras() {
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void setHint(String hintText) {
        inputView.setHint(hintText);
    }

    public void showWithText(String hintText) {
        show();
        // Blank text leaves the field as it is. Otherwise the cursor moves to the end, so "abc"
        // gives selection 3.
        if(!ParagraphTextUtils.isBlank(hintText)) {
            inputView.setText(hintText);
            inputView.setSelection(hintText.length());
        }
    }

    @Override
    public void show() {
        super.show();
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
    }




    public interface TextChangeListener {
        void onTextChange(String text);
    }
}
