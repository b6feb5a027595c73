// Stand-in for RongCloud IM (io.rong.imlib.IRongCoreListener), which is not served: only the members the app calls.
package io.rong.imlib;

public interface IRongCoreListener {

    interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            UNCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            CONN_USER_BLOCKED,
            SIGN_OUT,
            SUSPEND,
            TIMEOUT
        }

        void onChanged(ConnectionStatus status);
    }
}
