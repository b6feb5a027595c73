/*
 * Runs the settings screen. It handles blacklist, account deletion, logout confirmation, email
 * copy, app-store rating, the about page and cache clearing. Cache size is measured on a new
 * background thread on every resume and after each clear; the worker writes the shared cacheSize
 * field and sends message 0 to cacheHandler, which hides the loading dialog and shows the value on
 * the main thread. LogoutPresenter is attached in initWidget and detached in onDestroy. Its
 * showRefreshToken callback wipes stored session data, saves the returned token, broadcasts
 * logged-out events and opens the login page.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.contract.RefreshTokenView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.HomeAndPerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.LoginStateEventBus;
import com.obdetix.jiazhangbiji.presenter.LogoutPresenter;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ClipboardUtils;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.CacheUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.SecondTitleView;
import com.obdetix.jiazhangbiji.view.dialog.DeleteAccountDialog;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements RefreshTokenView, SecondTitleView.CloseClickListener {

    private SecondTitleView titleView;
    private RelativeLayout blacklistLayout,deleteAccountLayout;
    private TextView cacheSizeText, emailText, logoutButton;
    /**
     * Text shown as the cache size; keeps its previous value when measuring throws.
     */
    private String cacheSize = "0";
    /**
     * Created with the no-argument constructor during field setup on the main thread, so messages
     * from the worker threads are handled on the main thread, where the view can be updated.
     */
    private Handler cacheHandler = new Handler() {
        //确保运行在主线程中
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hideLoading();//隐藏动画
                // 设置缓存文件大小
                cacheSizeText.setText(cacheSize);
            }
        }
    };
    LogoutPresenter presenter;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initWidget() {
        presenter = new LogoutPresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showRefreshToken(BeanToken beanToken) {
        // Stored user info, tokens and children data are removed before the new token is saved, so
        // no old session data survives the logout.
        PreferenceHelper.remove("user_info_json");
        PreferenceHelper.remove("application_token");
        PreferenceHelper.remove("rong_token");
        PreferenceHelper.remove("children_json");
        PreferenceHelper.saveToken(beanToken.getToken());
        // An empty user info with 0 and a login state of 0 tell screens listening on EventBus to
        // reset to the logged-out state.
        EventBus.getDefault().post(new HomeAndPerRefreshEventBus(new BeanUserInfo(), 0));
        EventBus.getDefault().post(new LoginStateEventBus().setLoginState(0));
        // Also ends the RongIM session before moving to the login page and closing settings.
        RongIM.getInstance().logout();
        LoginActivity.start(context, 0);
        finish();
    }

    @Override
    protected void initListener() {
        //返回按钮
        titleView.setOnClickListener(this);
        //点击黑名单按钮  跳转黑名单页面
        blacklistLayout.setOnClickListener((View.OnClickListener) v -> BlockListActivity.Companion.start(context, v, PreferenceHelper.getUserId()));
        //删除账号
        deleteAccountLayout.setOnClickListener(v -> new DeleteAccountDialog(SettingActivity.this).show());
        //点击退出登录
        logoutButton.setOnClickListener((View.OnClickListener) v -> DialogUtils.showCommonDialog(context, null, "取消", "确定",
                "确定要退出登录吗？", "", new SettingChangeListener(this)));

        // 点击邮箱 复制邮箱
        findViewById(R.id.tv_email).setOnClickListener((View.OnClickListener) v -> {
            ClipboardUtils.copyToClipboard(emailText.getText().toString().trim());
            ToastUtils.showCenterToast("邮箱复制成功");
        });

        // 点击鼓励作者
        findViewById(R.id.rl_encourage).setOnClickListener((View.OnClickListener) v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens an app-store search for the app's name; the catch covers devices with no
                // app that handles market links.
                intent.setData(Uri.parse("market://search?q=" + context.getResources().getString(R.string.app_name)));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showCenterToast("您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
        });
        //点击关于我们
        findViewById(R.id.rl_about).setOnClickListener((View.OnClickListener) v -> AboutActivity.start(context, v));
        //点击清除缓存
        cacheSizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays until the worker's message 0 reaches cacheHandler.
                showLoading();//展示加载动画
                // 点击清除
                Runnable runnable = () -> {
                    // Clearing and re-measuring run on the same worker thread, in that order, so
                    // the displayed size is the size after clearing.
                    CacheUtils.clearAllCache(SettingActivity.this);
                    // 获取缓存文件的大小
                    try {
                        cacheSize = CacheUtils.getTotalCacheSize(SettingActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 给Handler发送空消息
                    cacheHandler.sendEmptyMessage(0);
                };
                new Thread(runnable).start();
            }
        });

    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.setting_title_top);
        emailText = findViewById(R.id.tv_email);
        logoutButton = findViewById(R.id.tv_log_out);
        titleView.setTitle("设置");
        blacklistLayout = findViewById(R.id.setting_blacklist_btn);
        deleteAccountLayout=findViewById(R.id.rl_delete_account);
        cacheSizeText = findViewById(R.id.setting_cache_tv);
    }

    @Override
    public void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-measuring on each resume keeps the displayed size current after returning from other
        // screens.
        refreshCacheSize();
    }

    private void refreshCacheSize() {
        // Same worker-and-handler path as cache clearing, without deleting anything.
        showLoading();//展示加载动画

        Runnable runnable = () -> {
            try {
                cacheSize = CacheUtils.getTotalCacheSize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 给Handler发送空消息
            cacheHandler.sendEmptyMessage(0);
        };
        new Thread(runnable).start();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
