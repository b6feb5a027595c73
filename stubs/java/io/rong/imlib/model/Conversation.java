// Stand-in for RongCloud IM's conversation (io.rong.imlib.model.Conversation), which is not served: its type, target
// and the messages kept in memory for it on this device.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {

    public enum ConversationType {
        NONE,
        PRIVATE,
        DISCUSSION,
        GROUP,
        CHATROOM,
        CUSTOMER_SERVICE,
        SYSTEM,
        APP_PUBLIC_SERVICE,
        PUBLIC_SERVICE,
        PUSH_SERVICE
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final List<MessageContent> messages = Collections.synchronizedList(new ArrayList<>());
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The newest message, or null before the first one.
     */
    public MessageContent getLatestMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** The messages in the order they were sent (stand-in only). */
    public List<MessageContent> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /** Keeps one more message of this conversation (stand-in only). */
    public void addMessage(MessageContent message) {
        messages.add(message);
    }
}
