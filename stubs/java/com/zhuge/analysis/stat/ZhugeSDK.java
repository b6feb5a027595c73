// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis.stat.ZhugeSDK), which is not served.
// Only the calls the app makes; events are written to the log and sent nowhere.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName) {
        Log.d(TAG, "track " + eventName);
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties);
    }

    public void startTrack(String eventName) {
        Log.d(TAG, "startTrack " + eventName);
    }

    public void endTrack(String eventName, JSONObject properties) {
        Log.d(TAG, "endTrack " + eventName + " " + properties);
    }

    public void identify(Context context, String userId, JSONObject properties) {
        Log.d(TAG, "identify " + userId + " " + properties);
    }

    /**
     * The object a web page reaches as window.zhugeTracker; it records nothing.
     */
    public static class ZhugeJS {
    }
}
