/*
 * Shows a centered progress dialog whose layout is set in onCreate; touching outside does not
 * dismiss it, but the back key still can, since setCancelable is left at its default.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.obdetix.jiazhangbiji.R;

public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(@androidx.annotation.NonNull Context context) {
        super(context, R.style.dialog_common_center_progress_bar);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
