// Stand-in for RongCloud IM kit (io.rong.imkit.RongIM), which is not served: only the members the app calls.
// There is no IM server here: init keeps the app key, and the listener is kept but never told of a connection.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static String appKey;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }
}
