// Stand-in for RongCloud IM kit's conversation screen (io.rong.imkit.conversation.ConversationFragment), which is
// not served: lists the messages kept for the conversation of the host's intent ("ConversationType", "targetId")
// and sends typed text into it through RongIMClient, which keeps it in memory.
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    public interface ConversationListener {
        void initViewOver();
    }

    private ConversationListener conversationListener;
    private int rootViewBackground;
    private RongExtension rongExtension;
    private ArrayAdapter<String> messageAdapter;
    private final List<String> messageLines = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;

    public void setConversationListener(ConversationListener listener) {
        conversationListener = listener;
    }

    /** colorResId is a colour resource id. */
    public void setRootViewBackground(int colorResId) {
        rootViewBackground = colorResId;
        if (getView() != null) {
            getView().setBackgroundResource(colorResId);
        }
    }

    public RongExtension getRongExtension() {
        return rongExtension;
    }

    /** The app's own bar (its root view) goes above the input row. */
    public void setAnonymityView(View anonymityView) {
        rongExtension.setAttachedView(anonymityView.getRootView());
    }

    /** Back is not consumed here: the host may close. */
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String type = requireActivity().getIntent().getStringExtra("ConversationType");
        conversationType = Conversation.ConversationType.valueOf(type == null ? "PRIVATE" : type.toUpperCase(Locale.US));
        targetId = requireActivity().getIntent().getStringExtra("targetId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (rootViewBackground != 0) {
            root.setBackgroundResource(rootViewBackground);
        }
        ListView messageList = new ListView(inflater.getContext());
        messageAdapter = new ArrayAdapter<>(new ContextThemeWrapper(inflater.getContext(), android.R.style.Theme_Material), android.R.layout.simple_list_item_1, messageLines);
        messageList.setAdapter(messageAdapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rongExtension = new RongExtension(inflater.getContext(), this::send);
        root.addView(rongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    for (MessageContent message : conversation.getMessages()) {
                        messageLines.add(line(message));
                    }
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        if (conversationListener != null) {
            conversationListener.initViewOver();
        }
    }

    /** Sends text as the current user and lists it. */
    private void send(String text) {
        TextMessage message = TextMessage.obtain(text);
        message.setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        RongIMClient.getInstance().sendMessage(conversationType, targetId, message);
        messageLines.add(line(message));
        messageAdapter.notifyDataSetChanged();
    }

    private static String line(MessageContent message) {
        // Only TextMessage content shows as text; any other kind of message becomes an empty line,
        // or just the sender's name and the separator, whereas the kit draws each kind of message
        // in its own way.
        String text = message instanceof TextMessage ? ((TextMessage) message).getContent() : "";
        UserInfo sender = message.getUserInfo();
        return sender == null ? text : sender.getName() + "：" + text;
    }
}
