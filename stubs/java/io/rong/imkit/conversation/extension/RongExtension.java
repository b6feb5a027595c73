// Stand-in for RongCloud IM kit's input area (io.rong.imkit.conversation.extension.RongExtension), which is not
// served: a slot for the app's own bar above a text box and a send button.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Only typed text can be sent here; RongCloud's RongExtension also offers voice input, an emoji
 * board and a plugin board.
 */
public class RongExtension extends LinearLayout {

    public interface OnSendListener {
        void onSend(String text);
    }

    private final FrameLayout attachedLayout;
    private final EditText inputEditText;

    public RongExtension(Context context, OnSendListener sendListener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF222222);
        attachedLayout = new FrameLayout(context);
        addView(attachedLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputEditText = new EditText(context);
        inputEditText.setTextColor(0xFFFFFFFF);
        inputRow.addView(inputEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String text = inputEditText.getText().toString().trim();
            if (!text.isEmpty()) {
                sendListener.onSend(text);
                inputEditText.setText("");
            }
        });
        inputRow.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /** Shows view above the input row, in place of what was there. */
    public void setAttachedView(View view) {
        attachedLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        attachedLayout.addView(view);
    }
}
