/*
 * Shows the user agreement text, which back press and outside touches cannot close, with two
 * inline links and two buttons. The agreement and privacy markers in the string resource become
 * clickable spans that open a web page in WebActivity. Each button reports to an optional
 * AgreementListener before dismissing. A custom movement method keeps the links clickable while
 * the text view stays unfocusable.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.WebActivity;

public class UserAgreementDialog extends Dialog {

    private Context context;
    private TextView agreementText;
    private TextView agreeButton, disagreeButton;
    private AgreementListener listener;

    public UserAgreementDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_center);
        this.context = context;
    }

    private void initViews() {
        String userAgreement = context.getString(R.string.user_agreement);
        agreementText = findViewById(R.id.dialog_user_agreement_tv);
        agreeButton = findViewById(R.id.dialog_user_agreement_btn);
        disagreeButton = findViewById(R.id.dialog_user_agreement_btn2);

        SpannableStringBuilder spannedString = new SpannableStringBuilder();
        // Copies the resource string into a builder so spans can be attached at positions found by
        // indexOf on that same text.
        spannedString.append(userAgreement);
        //去除点击的背景颜色
        BackgroundColorSpan agreementColor = new BackgroundColorSpan(Color.parseColor("#00000000"));
        // Each range gets its own span object, because attaching one span object a second time
        // moves it instead of adding a copy.
        BackgroundColorSpan privacyColor = new BackgroundColorSpan(Color.parseColor("#00000000"));

        ClickableSpan clickableSpan0 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 显示用户协议
                WebActivity.start(context, widget,"http://product.example/file/reg.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws each link in a fixed blue rather than the theme's link color.
                ds.setColor(Color.parseColor("#0069E3"));
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 显示隐私政策
                WebActivity.start(context, widget,"http://product.example/file/private.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0069E3"));
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };

        int agreementIndex0 = userAgreement.indexOf("《用户协议》");
        // Both markers are six characters long, brackets included, so adding 6 gives the exclusive
        // end: a marker found at 10 covers 10 to 16. The resource text must contain both markers,
        // since a missing one yields -1 and an invalid span range.
        int agreementIndex1 = agreementIndex0 + 6;
        int agreementIndex2 = userAgreement.indexOf("《隐私协议》");
        int agreementIndex3 = agreementIndex2 + 6;

        spannedString.setSpan(agreementColor, agreementIndex0, agreementIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(privacyColor, agreementIndex2, agreementIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(clickableSpan0, agreementIndex0, agreementIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(clickableSpan1, agreementIndex2, agreementIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannedString);
        /*添加movementmethod,才能使textview中的超链接生效*/
        agreementText.setMovementMethod(new ClickFocusMovementMethod());
        agreementText.setEnabled(true);
        // These come after setMovementMethod because installing a movement method makes the text
        // view focusable again. ClickFocusMovementMethod repeats the reset on every finger
        // release.
        agreementText.setFocusable(false);
        agreementText.setFocusableInTouchMode(false);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button calls the listener before dismissing, so the callback runs while the
                // dialog is still showing, and a null listener just closes it.
                if(listener != null) listener.onDisagree();
                dismiss();
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onAgree();
                dismiss();
            }
        });
    }


    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * Declared as an inner class so it can reach agreementText, and it leaves link dispatch to
     * LinkMovementMethod.
     */
    class ClickFocusMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            /*事件等于手指放开时，设置focusable为false*/
            if (event.getAction() == MotionEvent.ACTION_UP) {
                agreementText.setFocusable(false);
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Callbacks for the two buttons only, since the link spans never invoke them.
     */
    public interface AgreementListener {
        void onAgree();
        void onDisagree();
    }
}
