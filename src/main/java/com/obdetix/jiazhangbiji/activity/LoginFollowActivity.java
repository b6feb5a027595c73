/*
 * Final step of the login flow: shows suggested users to follow, tracks which ones are followed,
 * then creates or binds the account. initView creates the presenters and the adapter, and initData
 * depends on them to request suggestions with the stored token and the child's birthday. The
 * adapter's onFollow and onUnfollow callbacks keep followedUids and the count label in step.
 * Register sends bean with those uids. When a token comes back, it is saved and passed to
 * loginAndConnect, and showUserInfo posts MainGuideEventBus and finishes.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.LoginFollowAdapter;
import com.obdetix.jiazhangbiji.contract.ParameterTokenView;
import com.obdetix.jiazhangbiji.contract.UserInfoView2;
import com.obdetix.jiazhangbiji.contract.FollowUserView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.LoginFollowUserBean;
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean;
import com.obdetix.jiazhangbiji.bean.MainGuideEventBus;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter;
import com.obdetix.jiazhangbiji.presenter.UserInfoPresenter2;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter3;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import login.token.hook.TokenHook;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录关注页面
 */
public class LoginFollowActivity extends BaseActivity implements UserInfoView2, FollowUserView,
        ParameterTokenView, LoginFollowAdapter.OnLoginFollowListener {


    //关注数量
    private TextView tvFollowNum;
    //注册
    private TextView tvRegister;

    /**
     * Receives this activity as its OnLoginFollowListener and reports follow toggles back to it.
     */
    private LoginFollowAdapter loginFollowAdapter;

    private int pageType = -1;
    private String wxUnionId = "";
    private FollowPresenter3 mPresenter;
    private FollowPresenter followPresenter;
    private UserInfoPresenter2 loginPresenter;

    /**
     * All suggested users loaded so far; showFollowUsers appends to it.
     */
    private List<LoginFollowUserBean> users = new ArrayList<>();
    /**
     * User ids sent as the follow list on register; the count label shows its size after each
     * toggle.
     */
    private List<String> followedUids = new ArrayList<>();

    private LoginInfoUploadBean bean;
    private boolean isNewUser;
    private boolean isTask;

    public static void startFollow(Context context, LoginInfoUploadBean bean, int pageType,
                                   String wxUnionId, boolean isNewUser, boolean isTask) {
        Intent intent = new Intent(context, LoginFollowActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("WX_UNIONID", wxUnionId);
        intent.putExtra("IS_NEW_USER", isNewUser);
        intent.putExtra("IS_TASK", isTask);
        Bundle b = new Bundle();
        b.putSerializable("LOGIN_BEAN", bean);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        setStatusBarTransparent();
        findViewById(R.id.status_bar).getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
        pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        wxUnionId = getIntent().getStringExtra("WX_UNIONID");
        isNewUser = getIntent().getBooleanExtra("IS_NEW_USER", false);
        isTask = getIntent().getBooleanExtra("IS_TASK", false);
        loginPresenter = new UserInfoPresenter2(context);
        loginPresenter.attachView(this);

        // Unlike the baby-info page, the bean is cast without a presence check, then replaced by
        // an empty one if null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = (LoginInfoUploadBean) getIntent().getExtras().get("LOGIN_BEAN");
        }
        if (bean == null) {
            bean = new LoginInfoUploadBean();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onUnfollow(String uid) {
        // Removes the uid by value, and the label then shows the remaining list size.
        if(followedUids.size() > 0) {
            for (int i = 0; i < followedUids.size(); i++) {
                if(followedUids.get(i).equals(uid)) {
                    followedUids.remove(uid);
                }
            }
        }

        tvFollowNum.setText(followedUids.size() + "");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showFollowUsers(List<LoginFollowUserBean> beans) {
        // The first min(size, nums of the first item) users are pre-followed. For example, 10
        // users with nums 3 marks the first three, adds their ids and shows "3".
        for (int i = 0; i < Math.min(beans.size(), beans.get(0).getNums()); i++) {
            beans.get(i).setFollow(true);
            followedUids.add(beans.get(i).getUserId());
        }
        tvFollowNum.setText("" + Math.min(beans.size(), beans.get(0).getNums()));
        users.addAll(beans);
        loginFollowAdapter.setNewData(users);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }

    @Override
    public void showParameter(CommonParameterBean bean) {
        // A blank token is ignored and login does not proceed.
        String token = bean.getToken();
        if (!ParagraphTextUtils.isBlank(token)) {
            PreferenceHelper.saveToken(token);
            loginPresenter.loginAndConnect(token, pageType, isTask);
        }
    }

    @Override
    public void showTokenError() {
        dismissLoading();
    }

    @Override
    protected void initData() {
        String token = PreferenceHelper.getToken();
        // Stays empty when the previous page skipped the child.
        String birthDay = "";
        if (bean != null && bean.getChild() != null) {
            birthDay = bean.getChild().getBirthdayStr();
        }

        // With no stored token, no suggestions are requested and the list stays empty.
        if (!ParagraphTextUtils.isBlank(token)) {
            mPresenter.loadFollowUsers(token, birthDay);
        }
    }

    @Override
    protected void initListener() {
        /**
         * 注册
         */
        tvRegister.setOnClickListener(view -> {
            //创建用户
            if (ParagraphTextUtils.isBlank(wxUnionId)) {
                if (bean == null) {
                    return;
                }
                bean.setFollowUid(followedUids);
                if (followPresenter != null) {
                    showLoadingDialog();
                    followPresenter.uploadLoginInfo(bean);
                }
            } else if (isNewUser) {
                //首次登录, 创建用户类型
                if (bean == null) {
                    return;
                }
                bean.setFollowUid(followedUids);
                if (followPresenter != null) {
                    showLoadingDialog();
                    followPresenter.uploadLoginInfo(bean);
                }
            } else {
                //已有账号, 绑定用户类型
                if (bean == null) {
                    return;
                }
                bean.setFollowUid(followedUids);
                if (followPresenter != null) {
                    showLoadingDialog();
                    followPresenter.checkLoginInfo(bean);
                }
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_follow;
    }

    @Override
    protected void initView() {
        // Presenters are created here because initData calls mPresenter.
        mPresenter = new FollowPresenter3(this);
        mPresenter.attachView(this);
        followPresenter = new FollowPresenter(this);
        followPresenter.attachView(this);

        RecyclerView rvFollow = findViewById(R.id.rv_follow);
        tvFollowNum = findViewById(R.id.tv_follow_num);
        tvRegister = findViewById(R.id.tv_register);

        rvFollow.setLayoutManager(new LinearLayoutManager(context));
        loginFollowAdapter = new LoginFollowAdapter(this, this);
        rvFollow.setAdapter(loginFollowAdapter);
    }

    @Override
    protected void onDestroy() {
        // Each presenter is detached and cleared so that late results do not reach the finished
        // page.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }

        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }

        if (loginPresenter != null) {
            loginPresenter.detachView();
            loginPresenter = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onOpenPageEventBus(FinishLoginInPageEventBus bus) {
        if (bus != null) {
            finish();
        }
    }

    @Override
    public void showToken(BeanToken bean) {
        String token = bean.getToken();
        if (!ParagraphTextUtils.isBlank(token)) {
            // TokenHook is notified before the token is stored and used to log in.
            TokenHook.onTokenReceived();
            PreferenceHelper.saveToken(token);
            loginPresenter.loginAndConnect(token, pageType, isTask);
        }
    }

    @Override
    public void showUserInfo(BeanUserInfo bean) {
        // Sends MainGuideEventBus(false, false) to the main screen, then closes this page.
        EventBus.getDefault().post(new MainGuideEventBus(false, false));
        finish();
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showError() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFollow(String uid) {
        // Appends the uid as given, and the label shows the new list size.
        followedUids.add(uid);
        tvFollowNum.setText(followedUids.size() + "");
    }
}
