/*
 * Builds its content once in the constructor and starts at 0%; callers then push percentages
 * through setProgress. Neither back nor an outside touch closes it, so whoever shows it must
 * dismiss it.
 */
package com.obdetix.jiazhangbiji.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;

/**
 * Modal dialog with a bar and a percent label, for a long upload or transcode.
 */
public class UploadProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView progressText;

    public UploadProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_upload_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible,
            // without the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressBar = findViewById(R.id.upload_progress_bar);
        progressText = findViewById(R.id.upload_progress_text);
        setProgress(0);
    }

    /**
     * Percent, 0 to 100.
     */
    public void setProgress(int progress) {
        // Not clamped here; the value goes to the bar and the label as given.
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
