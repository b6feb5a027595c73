/*
 * Lists report reasons for the user to pick from. The first four reasons pass their fixed number,
 * 1 to 4, to the ReportListener and leave the dialog open, so the listener decides when to
 * dismiss. The fifth reason opens the infringement report screen and closes the dialog itself. The
 * close icon only dismisses.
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
import com.obdetix.jiazhangbiji.activity.InfringementReportActivity;

public class ReportDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private TextView reason1View, reason2View, reason3View, reason4View, reason5View;
    private ImageView closeView;
    private ReportListener listener;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        titleView = findViewById(R.id.dialog_report_title);
        reason1View = findViewById(R.id.dialog_report1);
        reason2View = findViewById(R.id.dialog_report2);
        reason3View = findViewById(R.id.dialog_report3);
        reason4View = findViewById(R.id.dialog_report4);
        reason5View = findViewById(R.id.dialog_report5);
        // Numbers are 1-based and follow the order of the reason views. The listener is read at
        // click time, so it must be set before a reason is tapped.
        reason1View.setOnClickListener(v -> listener.onClick(1));
        reason2View.setOnClickListener(v -> listener.onClick(2));
        reason3View.setOnClickListener(v -> listener.onClick(3));
        reason4View.setOnClickListener(v -> listener.onClick(4));
        reason5View.setOnClickListener(v -> {
            InfringementReportActivity.launch(context);
            dismiss();
        });
        closeView = findViewById(R.id.dialog_report_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        initViews();
    }

    /**
     * Receives the 1-based reason number, which is never 5 because that row opens its own screen.
     */
    public interface ReportListener {
        void onClick(int index);
    }
}
