// Stand-in for RongCloud IM kit's unread counter (io.rong.imkit.manager.UnReadMessageManager), which is not served:
// no message arrives from anyone else on this device, so the unread count is always 0.
package io.rong.imkit.manager;

import io.rong.imlib.model.Conversation;

public class UnReadMessageManager {

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * types narrows the conversations counted (null: all); the observer hears the count at once.
     */
    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observer.onCountChanged(0);
    }

    /**
     * addObserver keeps no observer, so there is none to drop.
     */
    public void removeObserver(IUnReadMessageObserver observer) {
    }
}
