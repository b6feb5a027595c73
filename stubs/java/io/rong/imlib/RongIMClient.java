// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient), which is not served: only the members the app calls.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * No messages are kept here, so nothing is left unread: the callback is told it succeeded.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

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
