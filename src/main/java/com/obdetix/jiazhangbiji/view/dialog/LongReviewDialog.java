/*
 * Offers two choices, a daily-post button and a share button, and forwards their clicks to a
 * LongReviewListener set by the caller. Text for the daily-post label may be given before or after
 * the dialog is created. It is kept in pendingText and applied as soon as the label view exists,
 * so a call made before show is not lost.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

public class LongReviewDialog extends Dialog {

    private Context context;

    private TextView everydayText;

    private LinearLayout shareButton, everydayButton;

    private LongReviewListener listener;

    private String pendingText;
    public LongReviewDialog(@androidx.annotation.NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        everydayButton = findViewById(R.id.long_review_everyday_btn);
        everydayText = findViewById(R.id.long_review_everyday_tv);
        shareButton = findViewById(R.id.long_review_share_btn);
        //每天一篇
        everydayButton.setOnClickListener(v -> {
           // The listener field is read at click time, so setListener may be called after show but
           // must have run before the first tap.
           listener.onEveryday();
        });

        //晒长评
        shareButton.setOnClickListener(v -> {
            listener.onShare();
        });
        if (!ParagraphTextUtils.isBlank(pendingText)) {
            everydayText.setText(pendingText);
        }
    }

    /**
     * 设置”每天一篇“是否可点击
     */
    public void setEverydayClickable(int upDateTimes) {

        // Any positive count enables clicks and zero or a negative count disables them; the button
        // exists only after onCreate has run.
        if (upDateTimes > 0) {
            everydayButton.setClickable(true);
        } else {
            everydayButton.setClickable(false);

        }

    }

    public void setEverydayText(String everydayText) {
        this.pendingText = everydayText;
        // The null check covers calls made before onCreate, which initViews later applies; blank
        // text is stored but never shown, leaving the layout's own label.
        if (this.everydayText != null && !ParagraphTextUtils.isBlank(pendingText)) {
            this.everydayText.setText(pendingText);
        }
    }


    public void setListener(LongReviewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_long_review);
        initViews();
    }


    public interface LongReviewListener {
        void onEveryday();
        void onShare();
    }
}
