// Stand-in for RongCloud IM kit (io.rong.imkit.RongIM), which is not served: only the members the app calls.
// There is no IM server here: connect accepts any non-empty token on this device, tells the connection
// listener, and keeps the current user in memory.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private static String appKey;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static String connectedToken;

    private UserInfo currentUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        connectedToken = token;
        callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        UserInfo current = INSTANCE.currentUserInfo;
        callback.onSuccess(current != null ? current.getUserId() : token);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /**
     * Leaves the connection: the token and the current user are forgotten, and the connection
     * listener hears SIGN_OUT.
     */
    public void logout() {
        connectedToken = null;
        currentUserInfo = null;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        }
    }
}
