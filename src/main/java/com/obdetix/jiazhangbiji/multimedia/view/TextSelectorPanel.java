/*
 * Inflates its layout into itself and wires the confirm button. The button reads the box, trims
 * it, and passes any non-empty text to the listener.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;

/**
 * Text sticker panel: the text typed in the box is handed to the listener when "完成" is tapped;
 * an empty box hands nothing.
 */
public class TextSelectorPanel extends LinearLayout {

    public interface OnTextSelectorListener {
        void onTextSelected(String text);
    }

    private OnTextSelectorListener listener;

    public TextSelectorPanel(Context context) {
        this(context, null);
    }

    public TextSelectorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.panel_text_selector, this);
        final EditText input = findViewById(R.id.et_sticker_text);
        TextView confirm = findViewById(R.id.tv_sticker_text_ok);
        confirm.setOnClickListener(v -> {
            // Trimming means a box of only spaces counts as empty. The box is not cleared after a
            // confirm.
            String text = input.getText().toString().trim();
            // Taps are ignored when no listener is set.
            if (listener != null && !TextUtils.isEmpty(text)) {
                listener.onTextSelected(text);
            }
        });
    }

    public void setOnTextSelectorListener(OnTextSelectorListener listener) {
        this.listener = listener;
    }
}
