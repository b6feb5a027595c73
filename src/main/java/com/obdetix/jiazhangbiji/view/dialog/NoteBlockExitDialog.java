package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;

public class NoteBlockExitDialog extends Dialog {

    private Context context;
    private TextView cancelButton, confirmButton;
    private View.OnClickListener cancelListener, confirmListener;

    /**
     * Listeners must be set before the first show(); onCreate copies them onto the buttons once,
     * so later setter calls do not reach the buttons.
     */
    public NoteBlockExitDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        cancelButton = findViewById(R.id.dialog_block_exit_cancel);
        confirmButton = findViewById(R.id.dialog_block_exit_ok);
        // A null listener leaves that button doing nothing, and back or outside taps cannot close
        // this dialog either.
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note_block_exit);
        // With both cancel paths off, only the button listeners can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
