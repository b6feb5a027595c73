// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient), which is not served: only the members the app calls.
// There is no IM server: conversations and the messages sent in them are kept in memory on this device.
package io.rong.imlib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        PARAMETER_ERROR,
        UNKNOWN
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /**
     * The conversation kept for type and targetId; null (as success) when nothing was sent in it yet.
     */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (type == null || targetId == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    /**
     * Keeps message as the newest one of its conversation (made on first use) and hands the
     * conversation back.
     */
    public Conversation sendMessage(Conversation.ConversationType type, String targetId, MessageContent message) {
        Conversation conversation = conversations.computeIfAbsent(key(type, targetId), k -> new Conversation(type, targetId));
        conversation.addMessage(message);
        return conversation;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        if (type == null || targetId == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        callback.onSuccess();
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
