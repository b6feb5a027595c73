/*
 * Handles a tap on a push notification. The first message delivered to this activity is parsed
 * from its JSON "body" extra, GuideActivity is opened in a new task with the notification's custom
 * link attached when there is one, and this activity then finishes. The messageHandled and
 * clickCount fields make sure only one message per instance leads to navigation.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.bean.UMNotificationBean;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushTestActivity.class.getName();

    private TextView contentView;

    private int clickCount;

    private boolean messageHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandled = false;
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String message = intent.getStringExtra("body");

        // super.onMessage has already run by this point, so every delivery reaches the base class.
        // Only the first delivery on this instance gets past this guard.
        if (messageHandled) {
            return;
        }
        messageHandled = true;

        StringBuilder newMessage = new StringBuilder();
        newMessage.append(message);

        // 跳转到引导页，并带上通知中的自定义链接
        runOnUiThread(() -> {
            // clickCount is only raised inside this runnable, so a later runnable on the same
            // instance does nothing. With an empty message there is no navigation and the activity
            // stays open, but the count still goes up.
            if (clickCount == 0) {
                if (!TextUtils.isEmpty(message)) {
                    Gson gson = new Gson();
                    UMNotificationBean body = gson.fromJson(message, UMNotificationBean.class);
                    Intent intent1 = null;
                    intent1 = new Intent(MipushTestActivity.this, GuideActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (body != null) {
                        if (!ParagraphTextUtils.isBlank(body.getBody().getCustom())) {
                            String xnote = body.getBody().getCustom();
                            if (!TextUtils.isEmpty(xnote)) {
                                // The custom value is stored twice: parsed as the intent's data
                                // URI and as the raw "xnote" string extra.
                                intent1.setData(Uri.parse(xnote));
                                intent1.putExtra("xnote", xnote);
                            }
                        }
                    }
                    // GuideActivity is started even when the body or its custom link is missing,
                    // just without data or extra.
                    startActivity(intent1);
                    finish();
                }
                clickCount++;
            }
        });
    }
}
