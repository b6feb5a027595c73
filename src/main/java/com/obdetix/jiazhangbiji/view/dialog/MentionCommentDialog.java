/*
 * Bottom-anchored comment input that lets the user mention followed users and sends the comment
 * through a CommentPresenter. Each callback from the input's listener shows the horizontal
 * candidate list while the text holds an '@'; when the list is first revealed, page 1 of the
 * follow list is requested from FollowListPresenter2, and the result arrives in
 * onFollowListLoaded. Tapping a candidate toggles its selected flag, inserts or removes its
 * MentionSpan in the text and keeps mentionedUsers in step. Those users are sent as JSON with the
 * comment and saved to preferences, so later loads list them first. showWithBean must be called
 * before sending, since sendComment reads the bean it stores.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.AtPersonsAdapter;
import com.obdetix.jiazhangbiji.contract.FollowListView;
import com.obdetix.jiazhangbiji.bean.BeanFollowInfo;
import com.obdetix.jiazhangbiji.bean.BeanFollowList;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.bean.MentionedUsersBean;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.presenter.FollowListPresenter2;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.rxlife.LifecycleProvider;
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.DebugFlagUtil;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.mention.DelegatingMentionRenderer;
import com.obdetix.jiazhangbiji.utils.mention.DefaultMentionRenderer;
import com.obdetix.jiazhangbiji.utils.mention.MentionSelectionHandler;
import com.obdetix.jiazhangbiji.utils.mention.User;
import com.obdetix.jiazhangbiji.utils.mention.span.MentionSpan;
import com.obdetix.jiazhangbiji.view.NoteContentEditText;
import com.obdetix.jiazhangbiji.view.widget.HorizontalItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subjects.BehaviorSubject;

/**
 * 评论输入弹窗，支持@关注的人
 */

public class MentionCommentDialog extends OutsideTouchDialog implements FollowListView, LifecycleProvider {
    public Context context;
    private CommentPresenter commentCallback;
    private FollowListPresenter2 presenter;
    /** 关注的人列表 **/
    private RecyclerView atPersonsList;
    /** @好友 按钮 **/
    private ImageView atButton;
    public View rootView;
    /** 发送按钮 **/
    private TextView sendButton;
    /**
     * Users shown in the @ list; spanIndex 1 marks a user already mentioned in the text and 0 one
     * that is not. Rebuilt on page 1, appended on later pages, cleared on dismiss.
     */
    private ArrayList<User> candidates = new ArrayList<>();
    /** @的用户列表 **/
    private ArrayList<MentionedUsersBean> mentionedUsers = new ArrayList<>();

    private NoteContentEditText commentInput;
    private DelegatingMentionRenderer spanHelper = new DelegatingMentionRenderer();
    /**
     * Set when a send starts and cleared only by the finish callback registered on
     * commentCallback, so repeated taps are dropped while a send is pending.
     */
    private boolean isSending = false;

    private HorizontalItemDecoration itemDecoration;
    private LinearLayoutManager layoutManager;

    private CommentSendBean commentSendBean;
    /**
     * Next follow-list page to request; reset to 1 when the list is revealed and incremented after
     * each page that has data.
     */
    private int pageIndex = 1;
    /**
     * Stops the scroll listener from starting overlapping page requests; set by showWithBean and
     * by a scroll load, and cleared only when a non-empty page is delivered.
     */
    private boolean isLoading;
    private AtPersonsAdapter atPersonsAdapter;
    /**
     * Lifecycle events consumed by bindUntilEvent; being a BehaviorSubject, it replays the latest
     * event to each new subscriber.
     */
    protected final BehaviorSubject<LifeEvent> lifeSubject = BehaviorSubject.create();
    /**
     * Index of the last '@' before the cursor, or -1 when there is none; refreshed on every input
     * callback.
     */
    private int atCursorIndex = -1;


    public MentionCommentDialog(@androidx.annotation.NonNull Context context, CommentPresenter commentCallback) {
        super(context, R.style.dialog_common_center);
        this.commentCallback = commentCallback;
        this.context = context;
    	// Order matters: initWindow creates the presenter and inflates rootView, findViews looks
    	// views up inside rootView, and bindListeners needs both the views and the presenter.
    	initWindow();
        findViews();
        initPresenter();
        bindListeners();
    }

   private void initPresenter(){}

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading(){}

    @Override
    public void showError(){}

    @Override
    public void showEmpty(){}

    
    /**
     * Stores the bean that sendComment reads and marks a load as pending, so scroll paging waits
     * for the first page, then shows the dialog.
     */
    public void showWithBean(CommentSendBean commentSendBean) {
        this.commentSendBean = commentSendBean;
        markLoading();
        show();
    }

    private void markLoading() {
        isLoading = true;
    }

    private void bindListeners() {
        // Inserts a literal '@' at the cursor and puts the cursor just after it, e.g. a cursor at
        // 4 moves to 5.
        atButton.setOnClickListener(view -> {
            int cursorIndex = commentInput.getSelectionStart();
            commentInput.getText().insert(cursorIndex, "@");
            commentInput.setSelection(cursorIndex + 1);
        });
        NoteContentEditText editText = commentInput;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is disabled whenever ParagraphTextUtils.isBlank reports the text blank, and
                // enabled again as soon as it does not.
                if (ParagraphTextUtils.isBlank(editable.toString())) {
                    sendButton.setEnabled(false);
                } else {
                    if (!sendButton.isEnabled()) {
                        sendButton.setEnabled(true);
                    }
                }
            }
        });
        // Shows the candidate list while any '@' remains anywhere in the text and hides it
        // otherwise, then records the last '@' before the cursor.
        commentInput.setListener((selStart, selEnd) -> {
            String editStr = commentInput.getText().toString();
            int editEnd = commentInput.getSelectionStart();
            if (atPersonsList != null) {
                String strNow = editStr.substring(0, editEnd);
                int atCountNow = countAtSigns(strNow);
                Editable editable = commentInput.getText();
                // 取出文本中所有的 MentionSpan
                MentionSpan[] spans = editable.getSpans(0, editStr.length(), MentionSpan.class);
                if (ObjectUtils.isNotEmpty(spans)) {
                    for (MentionSpan span : spans) {
                        if (span instanceof User) {
                            int spanEnd = editable.getSpanEnd(span);
                        }
                    }
                }
                // A first page is requested only when the list is not yet visible, so moving the
                // cursor while it is open does not reload it.
                int atCount = countAtSigns(editStr);
                if (atCount > 0) {
                    if (atPersonsList.getVisibility() != View.VISIBLE) {
                        pageIndex = 1;
                        presenter.loadFollowList(pageIndex, "");
                    }
                    atPersonsList.setVisibility(View.VISIBLE);
                    if (atPersonsAdapter != null) {
                        atPersonsAdapter.notifyDataSetChanged();
                    }
                } else {
                    atPersonsList.setVisibility(View.GONE);
                }
            }
            //表示cursor之前第一个@所在的位置索引
            int cursorBefIndex = -1;
            // Searches only the text before the cursor, e.g. 'hi @a @b' with the cursor at the end
            // gives 6. Any hit lies before editEnd, so cursorBefIndex takes that index, and stays
            // -1 when there is no '@'.
            int firstAtIndex = editStr.substring(0, editEnd).lastIndexOf("@");
            // 假如cursor前有 @号
            if (firstAtIndex >= 0) {
                if (editEnd >= (firstAtIndex + 1)) {
                    cursorBefIndex = firstAtIndex;
                } else {
                    cursorBefIndex = -1;
                }
            } else {
                cursorBefIndex = -1;
            }
            this.atCursorIndex = cursorBefIndex;
        });
        sendButton.setOnClickListener(view -> {
            sendComment();
        });
        // This is the only place isSending is cleared, so a new send is possible only after
        // commentCallback runs this callback.
        commentCallback.setFinishCallback(() -> isSending = false);
    }

    private void sendComment() {
        // When DebugFlagUtil.needsNickCheck() is true, a CheckNickDialog is shown and nothing is sent.
        if (DebugFlagUtil.needsNickCheck()) {
            new CheckNickDialog(context).show();
            return;
        }
        // Drops taps while a previous send is still pending.
        if (isSending) {
            return;
        }
        isSending = true;
        // The trimmed text is stored in the bean and sent. Mentions go as a Gson JSON array, or as
        // an empty string when none were picked.
        String content = commentInput.getText().toString().trim();
        commentSendBean.setContent(content);
        String users = "";
        if (ObjectUtils.isNotEmpty(mentionedUsers)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            users = gson.toJson(mentionedUsers);
        }
        commentCallback.sendComment(commentSendBean.getObjectTypeId(), commentSendBean.getReplyId(), commentSendBean.getfId(), commentSendBean.getContent(), commentSendBean.getType(), commentSendBean.getReplyUserName(), users, mentionedUsers);
        // The mentioned users are saved so that onFollowListLoaded can list them first next time.
        PreferenceHelper.putList("at_user_list", mentionedUsers);
    }

    private void findViews() {
        // The input, the @ button and the list are looked up in the inflated rootView. The
        // renderer gets its delegate and is bound to the input before any span is built with
        // toSpannable.
        commentInput = rootView.findViewById(R.id.et_comment_content);
        atButton = rootView.findViewById(R.id.iv_notice);
        atPersonsList = rootView.findViewById(R.id.rv_at_persons);
        sendButton = findViewById(R.id.comment_content_send);
        spanHelper.setDelegate(DefaultMentionRenderer.INSTANCE);
        spanHelper.bindEditText(commentInput);
    }

    @Override
    public void onFollowListLoaded(BeanFollowList beanFollowList) {
        // Users mentioned in earlier sends, read from preferences before the response is checked.
        List<MentionedUsersBean> atUserList = PreferenceHelper.getList("at_user_list", MentionedUsersBean.class);
        if (ObjectUtils.isEmpty(beanFollowList) || ObjectUtils.isEmpty(beanFollowList.getData())) {
            return;
        }
        // Page 1 starts a fresh list; later pages append to it.
        if (pageIndex == 1) {
            candidates.clear();
        }
        //屏蔽掉 历史@人名单中和数据接口中一致的成员，防止重复
        if (ObjectUtils.isNotEmpty(atUserList) && atUserList.size() > 0) {
            for (int i = 0; i < atUserList.size(); i++) {
                User mentionUser = new User("" + atUserList.get(i).getUserId(), atUserList.get(i).getUserNick(), context.getResources().getColor(R.color.c_0069e3));
                mentionUser.setExtra(atUserList.get(i).getUserImg());
                if (pageIndex == 1) {
                    candidates.add(mentionUser);
                }
                for (int j = 0; j < beanFollowList.getData().size(); j++) {
                    //从数据列表中删除和本地历史数据中重复的数据，防止重复
                    Iterator<BeanFollowInfo> iterator = beanFollowList.getData().iterator();
                    while (iterator.hasNext()) {
                        BeanFollowInfo value = iterator.next();
                        if (ObjectUtils.isNotEmpty(value)) {
                            if (atUserList.get(i).getUserId().equals(value.getUserId() + "")) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        // Each remaining followed user becomes a candidate with its id as a string, its nick, a
        // fixed colour and its head image URL in extra.
        for (int i = 0; i < beanFollowList.getData().size(); i++) {
            User mentionUser = new User("" + beanFollowList.getData().get(i).getUserId(), beanFollowList.getData().get(i).getUserNick(), context.getResources().getColor(R.color.c_0069e3));
            mentionUser.setExtra(beanFollowList.getData().get(i).getUserHeadImg());
            candidates.add(mentionUser);
        }

        // 假如获取的关注列表中用户与提及列表中用户相同，则将关注列表中保持为点选状态
        if (candidates.size() > 0 && mentionedUsers.size() > 0) {
            for (int i = 0; i < mentionedUsers.size(); i++) {
                for (int j = 0; j < candidates.size(); j++) {
                    if (mentionedUsers.get(i).getUserId().equals(candidates.get(j).getId())) {
                        candidates.get(j).setSpanIndex(1);
                        break;
                    }
                }
            }
        }
        // On page 1 the layout manager, the decoration and the adapter are created once and then
        // reused; the adapter is given the candidates list, and later pages only call
        // notifyDataSetChanged.
        if (pageIndex == 1) {
            if (itemDecoration == null) {
                itemDecoration = new HorizontalItemDecoration(0, 15, context);
            }
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                atPersonsList.setLayoutManager(layoutManager);
                // Removing before adding leaves exactly one instance of the decoration on the
                // list.
                atPersonsList.removeItemDecoration(itemDecoration);
                atPersonsList.addItemDecoration(itemDecoration);
            }
            if (atPersonsAdapter == null) {
                atPersonsAdapter = new AtPersonsAdapter(candidates);
            }
            atPersonsList.setAdapter(atPersonsAdapter);
        } else {
            atPersonsAdapter.notifyDataSetChanged();
        }
        // Clears the loading flag and moves to the next page, e.g. after page 1 the next scroll
        // load asks for page 2.
        isLoading = false;
        pageIndex++;
        // Key and click listeners are set again on every load, replacing the earlier ones. On
        // delete-key down, MentionSelectionHandler decides whether the event is consumed; for the
        // mention it reports, the matching candidate is deselected and its span and bean are
        // removed.
        commentInput.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                return MentionSelectionHandler.INSTANCE.handleSelection(((EditText) v).getText(), mention -> {
                    for (int i = 0; i < candidates.size(); i++) {
                        if (candidates.get(i).getId().equals(mention.getId())) {
                            candidates.get(i).setSpanIndex(0);
                            removeMention(mention.getId());
                        }
                    }
                    atPersonsAdapter.notifyDataSetChanged();
                });
            }
            return false;
        });
        // Toggles spanIndex between 0 and 1. Turning a user off removes its span and bean; turning
        // it on records the bean, deletes an '@' just before the cursor, then inserts the user's
        // span at the new cursor position.
        atPersonsAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            candidates.get(position).setSpanIndex((candidates.get(position).getSpanIndex() == 0) ? 1 : 0);
            User currentMU = candidates.get(position);
            if (candidates.get(position).getSpanIndex() == 0) {
                removeMention(candidates.get(position).getId());
            } else {
                insertMention(candidates.get(position).getId(), candidates.get(position).getName(), candidates.get(position).getExtra());
                commentInput.getText().insert(commentInput.getSelectionStart(), spanHelper.toSpannable(currentMU));
            }
            baseQuickAdapter.notifyDataSetChanged();
        });
        // Cleared first so repeated loads do not stack scroll listeners.
        atPersonsList.clearOnScrollListeners();
        atPersonsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The next page is requested only when scrolling stops with the last item fully
                // visible, the last scroll moved toward the end (dx > 0), no load is running and a
                // presenter exists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1)
                        && scrolledDown
                        && !isLoading
                        && presenter != null) {
                    isLoading = true;
                    presenter.loadFollowList(pageIndex, "");

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    /**
     * Deletes the text range of every User span with this id and drops its bean. Spans with
     * a negative or empty range are left as they are.
     */
    private void removeMention(String userId) {
        // rm mentioned bean.
        Editable text = commentInput.getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        if (ObjectUtils.isNotEmpty(spans)) {
            int rmSpanIndex = -1;
            for (MentionSpan span : spans) {
                if (span instanceof User) {
                    if (userId.equals(((User) span).getId())) {
                        int spanStart = text.getSpanStart(span);
                        int spanEnd = text.getSpanEnd(span);
                        if (spanStart >= 0 && spanEnd >= 0 && spanEnd > spanStart) {
                            if (mentionedUsers.size() > 0) {
                                for (int i = 0; i < mentionedUsers.size(); i++) {
                                    if (mentionedUsers.get(i).getUserId().equals(userId)) {
                                        // Finds the last bean with this user id; its index decides
                                        // which bean is removed.
                                        rmSpanIndex = i;
                                    }
                                }
                                if (rmSpanIndex >= 0) {
                                    mentionedUsers.remove(rmSpanIndex);
                                }
                            }
                            text.delete(spanStart, spanEnd);
                        }
                    }
                }

            }
        }
    }

    //插入MentionUser到EditText中
    private void insertMention(String userId, String userName, String userHeadUrl) {
        Editable text = commentInput.getText();
        int selectionStart = commentInput.getSelectionStart();
        int selectionEnd = commentInput.getSelectionStart();
        if ((selectionStart - 1) >= 0) {
            char whichSign = text.charAt(selectionStart - 1);
            if (ObjectUtils.isNotEmpty(whichSign)) {
                if (String.valueOf(whichSign).equals("@") || (String.valueOf(whichSign).equals("\uff20"))) {
                    char sign = whichSign;
                    text.delete(selectionStart - 1, selectionEnd);
                }
            }
        }
        // Keeps the list open so more users can be picked, then records the bean that sendComment
        // will serialize.
        atPersonsList.setVisibility(View.VISIBLE);
        MentionedUsersBean mentionedUsersBean = new MentionedUsersBean();
        mentionedUsersBean.setUserId(userId);
        mentionedUsersBean.setUserNick(userName);
        mentionedUsersBean.setUserImg(userHeadUrl);
        mentionedUsers.add(mentionedUsersBean);
    }


    /**
     * 找出content内的所有@符号个数
     */
    public int countAtSigns(String content) {
        int count = 0;
        String tempStr = content;
        while (tempStr.contains("@")) {
            tempStr = tempStr.substring(tempStr.indexOf("@") + 1);
            count++;
        }
        return count;
    }


    /**
     * Runs from the constructor before findViews. It emits CREATE, attaches this dialog as the
     * presenter's view, inflates the layout with no parent and makes the window full-width at the
     * bottom with the keyboard requested. Neither the back key nor an outside touch cancels it.
     */
    public void initWindow() {
        lifeSubject.onNext(LifeEvent.CREATE);
        presenter = new FollowListPresenter2(context);
        presenter.attachView(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.popu_comment_public, null);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    @Override
    public void dismiss() {
        // Hides the keyboard and empties both the candidate list and the mention list, so the next
        // show starts with no selections.
        KeyboardUtils.hideSoftInput(commentInput);
        candidates.clear();
        mentionedUsers.clear();
        if (context == null) {
            presenter.detachView();
            lifeSubject.onNext(LifeEvent.DESTROY);
        }
        super.dismiss();
    }

    @Override
    protected void onTouchOutside() {
        // Taps that ClickUtils.isFastClick reports as repeats within 700 ms are ignored. Otherwise
        // an outside tap first hides an open candidate list, and the next one dismisses the
        // dialog.
        if (atPersonsList != null) {
            if (ClickUtils.isFastClick(atPersonsList, 700L)) {
                return;
            }
            if (atPersonsList.getVisibility() == View.VISIBLE) {
                atPersonsList.setVisibility(View.GONE);
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public <T> rx.Observable.Transformer<T, T> bindUntilEvent(LifeEvent event) {
        // The transformer ends the source stream when lifeSubject emits the given event, e.g. with
        // DESTROY it stops at the first DESTROY.
        rx.Observable<LifeEvent> filteredObservable = lifeSubject.filter(lifeEvent -> lifeEvent == event);
        return source -> source.takeUntil(filteredObservable);
    }

    /**
     * 更新提示文本
     */
    public void setHint(String hint) {
        commentInput.setHint(hint);
    }

    public void setPlaceholder(String placeholder) {
        // Sets the same hint as setHint.
        commentInput.setHint(placeholder);
    }


    @Override
    public void show() {
        super.show();
        // Each show starts with empty text, which also runs the TextWatcher and disables send,
        // then focuses the input.
        commentInput.setText("");
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
    }

}
