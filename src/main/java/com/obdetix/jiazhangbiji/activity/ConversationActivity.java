/*
 * Runs a chat conversation screen: it reads the target id, conversation type and title from the
 * launching intent, sets up the title bar and embeds a ConversationFragment. Once the fragment
 * reports its views are ready, it fits an AnonymityView into the fragment's input extension. Three
 * presenters are attached in onCreate and detached in onDestroy; they load anonymous identities
 * and update user info, and report back through the view callbacks this class implements. The
 * selected identity is shared through AnonymityView's static getter and setter. Each lifecycle
 * stage is pushed into a BehaviorSubject so bindUntilEvent can end Rx streams at a chosen stage,
 * and EventBus posts carrying a target id can open a midnight meeting dialog.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.contract.UserInfoView;
import com.obdetix.jiazhangbiji.contract.UserInfoListView;
import com.obdetix.jiazhangbiji.contract.UserInfoDetailView;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.RongMsgEventBus;
import com.obdetix.jiazhangbiji.bean.RongSystemMsgBean;
import com.obdetix.jiazhangbiji.presenter.AnonymityUserListPresenter;
import com.obdetix.jiazhangbiji.presenter.AnonymityUserPresenter;
import com.obdetix.jiazhangbiji.presenter.UserInfoPresenter;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.rxlife.LifecycleProvider;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.AnonymityView;
import com.obdetix.jiazhangbiji.view.dialog.SelectIdDialog;
import com.obdetix.jiazhangbiji.view.dialog.AddAnonymousIdDialog;
import com.obdetix.jiazhangbiji.view.dialog.MidnightMeetingDialog;

import io.rong.imkit.activity.RongBaseActivity;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.userinfo.db.model.User;
import io.rong.imkit.userinfo.viewmodel.UserInfoViewModel;
import io.rong.imkit.utils.StatusBarUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Presenters are built with this activity as their view, so the contract methods below are where
 * their results land; onUserConfirmed and onChangeClicked come from AddAnonymousIdDialog instead.
 */
public class ConversationActivity extends RongBaseActivity implements
        UnReadMessageManager.IUnReadMessageObserver,
        LifecycleProvider,
        UserInfoListView,
        UserInfoView,
        UserInfoDetailView,
        AddAnonymousIdDialog.OnAnonymousIdListener {


    private String targetId;
    /**
     * Parsed in onCreate before initView runs, because initTitleBar dereferences it straight away.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Either reused by tag or newly added in initConversationFragment; both back-button paths ask
     * it first whether it consumed the press.
     */
    private ConversationFragment conversationFragment;
    private String title;
    private AnonymityUserListPresenter titleBarPresenter;
    private UserInfoPresenter messagePresenter;
    private AnonymityUserPresenter midnightPresenter;
    /**
     * Stays null until the fragment calls initViewOver, which is why every use below checks for
     * null first.
     */
    private AnonymityView anonymityView;
    /**
     * Created on the first showUserInfoDetail and reused afterwards; showUserInfo dismisses it.
     */
    private AddAnonymousIdDialog anonymityDialog;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, which bindUntilEvent
     * relies on.
     */
    protected final rx.subjects.BehaviorSubject<LifeEvent> lifeEventSubject = rx.subjects.BehaviorSubject.create();

    /**
     * @param i   Unread message count.
     */
    @Override
    public void onCountChanged(int i) {

    }

    /**
     * initTitleBar and initConversationFragment read conversationType, targetId and title, so this
     * must run only after onCreate has read them from the intent.
     */
    private void initView() {
        titleBarPresenter.loadUserInfo();
        ViewModelProvider vm = new ViewModelProvider(this);
        // The observer is tied to this activity's lifecycle; for each user it builds a UserInfo
        // from the id, name, parsed portrait URL and extra.
        vm.get(UserInfoViewModel.class).getAllUsers().observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> users) {
                if (users != null) {
                    for (User user : users) {
                        UserInfo userInfo = new UserInfo(user.id, user.name, Uri.parse(user.portraitUrl));
                        userInfo.setExtra(user.extra);
                    }
                }
            }
        });

        // The back listener reads conversationFragment only when clicked, so the title bar can be
        // set up before the fragment exists.
        initTitleBar(conversationType, targetId);
        initConversationFragment();
    }

    /**
     * 显示午夜会议弹窗
     */
    private void showMidnightMeetingDialog(String targetId){
        // Only this one target id is handled, and any other id does nothing. The lookup always
        // queries the SYSTEM conversation with that id, whatever type the screen shows.
        if ("210659".equals(targetId)) {
            RongIMClient.getInstance().getConversation(io.rong.imlib.model.Conversation.ConversationType.SYSTEM, "210659", new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation>() {
                @Override
                public void onSuccess(io.rong.imlib.model.Conversation conversation) {
                    if (ObjectUtils.isNotEmpty(conversation)) {
                        // Only a TextMessage carries the JSON extra read below; any other latest
                        // message type leaves this null and no dialog appears.
                        TextMessage textMessage = conversation.getLatestMessage() instanceof TextMessage ? (TextMessage) conversation.getLatestMessage() : null;
                        if (ObjectUtils.isNotEmpty(textMessage)) {
                            String extra = textMessage.getExtra();
                            if (ObjectUtils.isNotEmpty(extra)) {
                                try {
                                    Gson gson = new Gson();
                                    // Malformed JSON makes Gson throw, which the catch below only
                                    // prints, so the screen carries on without a dialog.
                                    RongSystemMsgBean rongSystemMsgBean = gson.fromJson(extra, RongSystemMsgBean.class);
                                    if (ObjectUtils.isNotEmpty(rongSystemMsgBean) && ObjectUtils.isNotEmpty(rongSystemMsgBean.getTalksDialog())) {
                                        //弹出午夜弹窗
                                        if (rongSystemMsgBean.getTalksDialog().getMidnightMeeting().isDisplay() == 3) {
                                            // Shown only when the display flag equals 3;
                                            // confirming it dismisses the dialog and closes the
                                            // whole conversation screen.
                                            MidnightMeetingDialog dialog = new MidnightMeetingDialog(ConversationActivity.this);
                                            dialog.setListener(() -> {
                                                dialog.dismiss();
                                                finish();
                                            });
                                            dialog.show();
                                            // A missing or empty room name is passed on as an
                                            // empty string.
                                            if (ObjectUtils.isNotEmpty(rongSystemMsgBean.getTalksDialog().getMidnightMeeting().getChatRoomName())) {
                                                dialog.setChatRoomName(rongSystemMsgBean.getTalksDialog().getMidnightMeeting().getChatRoomName());
                                            } else {
                                                dialog.setChatRoomName("");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Lookup failures are ignored, so no dialog is shown.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    private void initConversationFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, FragmentManager restores added fragments, so finding
        // one by tag avoids stacking a second copy in the container.
        Fragment fragment = mFragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());
        if (fragment != null) {
            conversationFragment = (ConversationFragment) fragment;

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.show(conversationFragment);
            transaction.commit();
        } else {
            conversationFragment = new ConversationFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // The canonical class name used as the tag is the same key the lookup above searches
            // for.
            transaction.add(R.id.container, conversationFragment, ConversationFragment.class.getCanonicalName());
            transaction.commit();
        }
        // Applied in both branches, since a restored fragment also needs the background and
        // listener reset on it.
        conversationFragment.setRootViewBackground(R.color.c_151515);
        conversationFragment.setConversationListener(new ConversationFragment.ConversationListener() {
            @Override
            public void initViewOver() {
                // The fragment's RongExtension exists only after initViewOver, which is why the
                // view is built here and not in onCreate.
                anonymityView = new AnonymityView(ConversationActivity.this, conversationFragment.getRongExtension());
                anonymityView.setAnonymityListener(new AnonymityView.AnonymityListener() {
                    @Override
                    public void onAddClicked() {

                        // Same call as onChangeClicked; its result is expected back through one of
                        // the user info callbacks.
                        midnightPresenter.loadUserInfo();
                    }

                    @Override
                    public void onUserSelected(BeanUserInfo beanUserInfo) {


                    }
                });
                conversationFragment.setAnonymityView(anonymityView);

                // A selection stored statically from an earlier load or pick is shown at once in
                // the freshly built view.
                if (AnonymityView.getAnonymityUserData() != null) {
                    anonymityView.setUserData(AnonymityView.getAnonymityUserData());

                }

            }
        });
    }

    private void initTitleBar(Conversation.ConversationType conversationType, String targetId) {
        // The unread observer is added for every type except chat rooms, but onDestroy removes it
        // unconditionally.
        if (!conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            UnReadMessageManager.getInstance().addObserver(null, this);
        }

        mTitleBar.setBackgroundResource(R.color.c_151515);
        //设置标题
        mTitleBar.setTitle(title);
        // Customer service and chat room conversations hide the right-hand title bar button.
        if (this.conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) || this.conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            mTitleBar.setRightVisible(false);
        }

        //返回键
        mTitleBar.setOnBackClickListener(() -> {

            // The fragment returns true when it consumed the press itself; only when it returns
            // false is the screen finished.
            if (conversationFragment != null && !conversationFragment.onBackPressed()) {
                finish();
            }
        });
    }

    @Override
    public void showUserInfoDetail(@Nullable BeanUserInfo userInfoBeen) {
        // Built once and reused; the listener is set again each time before showing.
        if (anonymityDialog == null) {
            anonymityDialog = new AddAnonymousIdDialog(this);
        }
        anonymityDialog.setListener(this);
        anonymityDialog.show();
        anonymityDialog.bindUserInfo(userInfoBeen);
    }

    @Override
    public void onUserConfirmed(@NotNull String userName, @NotNull String userImg) {


        // The name and image confirmed in the dialog go straight to the user info presenter.
        messagePresenter.updateUserInfo(userName, userImg);
    }

    /**
     * 匿名对话身份列表 加载成功
     *
     * @param beanUserInfos
     */
    @Override
    public void showUserInfoList(@Nullable ArrayList<BeanUserInfo> beanUserInfos) {

        // A null or empty list changes nothing, and no selection dialog is shown.
        if (ObjectUtils.isEmpty(beanUserInfos)) {
            return;
        }
        BeanUserInfo beanUserInfo = AnonymityView.getAnonymityUserData();

        // With no stored selection, the first item becomes selected and stored. Otherwise each
        // item whose userId matches the stored one is flagged; for example, stored "a" with list
        // [b, a] flags only the second item.
        if (beanUserInfo == null) {
            beanUserInfos.get(0).setIsSelect(1);
            AnonymityView.setAnonymityUserData(beanUserInfos.get(0));
        } else {

            for (BeanUserInfo item : beanUserInfos) {
                if (AnonymityView.getAnonymityUserData().getUserId().equals(item.getUserId())) {
                    item.setIsSelect(1);
                }
            }
        }

        // The "select_id" preference defaults to 0. It is set to 1 right after the dialog is
        // shown, so the dialog appears only once until that value is cleared.
        int selectId = (Integer) PreferenceHelper.getValue("select_id", 0);
        if (selectId != 1) {

            SelectIdDialog dialog = new SelectIdDialog(this);
            dialog.setUserList(beanUserInfos);
            dialog.show();

            dialog.setListener(position -> {

                // The picked user becomes the shared selection and is pushed into the view if the
                // view exists yet.
                AnonymityView.setAnonymityUserData(position);

                if (anonymityView != null) {

                    anonymityView.setUserData(position);

                }

            });
            PreferenceHelper.putValue("select_id", 1);
        }


        // If the fragment has not called initViewOver yet, this is skipped; the stored selection
        // is applied later when the view is built.
        if (anonymityView != null) {
            anonymityView.setData(beanUserInfos);
        }

        if (anonymityView != null) {
            anonymityView.setUserData(AnonymityView.getAnonymityUserData());
        }

    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Only non-empty target ids are passed
     * on, and showMidnightMeetingDialog filters them further.
     */
    @Subscribe
    public void getRongMsgTotalUnreadCount(RongMsgEventBus rongMsgEventBus) {
        if (ObjectUtils.isNotEmpty(rongMsgEventBus.getTargetId())) {
            showMidnightMeetingDialog(rongMsgEventBus.getTargetId());
        }
    }


    /**
     * The transformer ends the upstream at the first lifecycle event equal to lifeEvent. Because
     * the subject replays its latest event, binding to STOP while STOP is already the latest event
     * ends the stream on subscription.
     */
    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent lifeEvent) {
        final Observable<LifeEvent>
                filteredLifeEventSubject = lifeEventSubject.filter(new Func1<LifeEvent, Boolean>() {
            @Override
            public Boolean call(LifeEvent dataLifeEvent) {
                return dataLifeEvent == lifeEvent;
            }
        });

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.takeUntil(filteredLifeEventSubject);
            }
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        // All presenters are attached before initView, which calls titleBarPresenter.loadUserInfo
        // at once.
        titleBarPresenter = new AnonymityUserListPresenter(this);
        titleBarPresenter.attachView(this);
        messagePresenter = new UserInfoPresenter(this);
        messagePresenter.attachView(this);

        midnightPresenter = new AnonymityUserPresenter(this);
        midnightPresenter.attachView(this);
        lifeEventSubject.onNext(LifeEvent.CREATE);
        setContentView(R.layout.activity_conversation);

        // Window.setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.c_151515));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.c_222222));
        }

        //从intent中获取融云SDK分配的ID
        Intent intent = getIntent();
        if (intent == null) {
            //无效的intent，关掉吧
            finish();
            return;
        }

        targetId = getIntent().getStringExtra("targetId");

        // The extra must name an enum constant in any case, so "private" becomes PRIVATE; any
        // other value makes valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(getIntent()
                .getStringExtra("ConversationType").toUpperCase(Locale.US));

        Bundle extras = intent.getExtras();

        if (extras != null) {
            // Without extras the title stays null.
            title = extras.getString("title");
        }


        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UnReadMessageManager.getInstance().removeObserver(this);
        // Emitting DESTROY ends any stream bound with bindUntilEvent(DESTROY) before the
        // presenters are detached.
        lifeEventSubject.onNext(LifeEvent.DESTROY);
        titleBarPresenter.detachView();

        midnightPresenter.detachView();
        messagePresenter.detachView();

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        //拦截back按键，判断是否有拦截，没有拦截finish当前页面
        if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
            // Routes the hardware back key through the fragment the same way as the title bar back
            // button.
            if (conversationFragment != null && !conversationFragment.onBackPressed()) {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle callback pushes its matching event after calling super, feeding
        // bindUntilEvent.
        lifeEventSubject.onNext(LifeEvent.PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeEventSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifeEventSubject.onNext(LifeEvent.START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifeEventSubject.onNext(LifeEvent.STOP);
    }

    /**
     * Load failures produce no visible feedback here.
     */
    @Override
    public void showError() {
    }

    /**
     * Empty results likewise leave the screen unchanged.
     */
    @Override
    public void showEmpty() {
    }

    @Override
    public void onChangeClicked() {
        // Asked for by the add dialog; it reloads through the same presenter as the add button.
        midnightPresenter.loadUserInfo();

    }

    @Override
    public void showUserInfo(@Nullable BeanUserInfo beanUserInfos) {
        // A new identity is added to the view only if it exists, and the add dialog is then
        // closed.
        ToastUtils.showAppToast("成功了");
        if (anonymityView != null) {
            anonymityView.addUser(beanUserInfos);
        }

        anonymityDialog.dismiss();


    }
}
