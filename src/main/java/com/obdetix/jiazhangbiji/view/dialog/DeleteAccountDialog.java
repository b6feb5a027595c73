/*
 * Shows a centered notice that cannot be cancelled by the back key or by touching outside, so
 * tapping its OK view, which dismisses it, is the only way to close it from the dialog itself.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;

public class DeleteAccountDialog extends Dialog {

    private TextView okButton;

    public DeleteAccountDialog(@androidx.annotation.NonNull Context context) {
        super(context, R.style.dialog_common_center);
    }

    private void initViews() {
        okButton = findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_account);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initViews must run after setContentView, because findViewById only finds the OK view
        // once the layout is attached to the dialog.
        initViews();

    }
}
