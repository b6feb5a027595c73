// Stand-in for RongCloud IM's Conversation (io.rong.imlib.model), which is not served: the conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        SYSTEM
    }
}
