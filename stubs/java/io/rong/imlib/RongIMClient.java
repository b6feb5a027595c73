// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient), which is not served: only the members the app calls.
package io.rong.imlib;

public class RongIMClient {

    public interface ConnectionStatusListener extends IRongCoreListener.ConnectionStatusListener {
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ConnectionErrorCode code);

        void onDatabaseOpened(DatabaseOpenStatus status);
    }
}
