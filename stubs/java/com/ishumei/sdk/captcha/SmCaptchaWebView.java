// Stand-in for the ishumei captcha SDK view (com.ishumei.sdk.captcha.SmCaptchaWebView), which is not
// served. Only the members the app calls. The real view is a WebView that loads the slider captcha
// page; this one is a plain label that passes the check when tapped and hands the listener a new
// request id (rid).
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.UUID;

public class SmCaptchaWebView extends TextView {

    /** initWithOption's result when the options were accepted. */
    public static final int SMCAPTCHA_SUCCESS = 0;

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence rid, boolean pass);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    public SmCaptchaWebView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Checks the options like the SDK does (1001 no options, 1002 no organization, 1003 no app id,
     * 1004 no listener); when they are complete the captcha is ready, and a tap on it passes.
     */
    public int initWithOption(SmOption option, final ResultListener listener) {
        if (option == null) {
            return 1001;
        }
        if (option.organization == null || option.organization.isEmpty()) {
            return 1002;
        }
        if (option.appId == null || option.appId.isEmpty()) {
            return 1003;
        }
        if (listener == null) {
            return 1004;
        }
        setText("点击完成验证");
        setOnClickListener(v -> {
            setOnClickListener(null);
            setText("验证通过");
            listener.onSuccess(UUID.randomUUID().toString().replace("-", ""), true);
        });
        listener.onReady();
        return SMCAPTCHA_SUCCESS;
    }
}
