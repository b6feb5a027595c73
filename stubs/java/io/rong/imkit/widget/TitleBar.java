// Stand-in for RongCloud IM kit's title bar (io.rong.imkit.widget.TitleBar), which is not served: back button,
// title and a right button.
package io.rong.imkit.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextColor(0xFFFFFFFF);
        backView.setGravity(Gravity.CENTER);
        addView(backView, new LayoutParams(height, height));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(0, height, 1));
        rightView = new TextView(context);
        rightView.setText("…");
        rightView.setTextColor(0xFFFFFFFF);
        rightView.setGravity(Gravity.CENTER);
        addView(rightView, new LayoutParams(height, height));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backView.setOnClickListener(v -> listener.onBackClick());
    }
}
