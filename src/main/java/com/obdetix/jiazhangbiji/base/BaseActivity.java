package com.obdetix.jiazhangbiji.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obdetix.jiazhangbiji.view.FailedView;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId and then runs the set-up
 * hooks in this order: init, readIntent, createComponents, initWidget, initView, initData,
 * initViews, initTabs, initListener, initListeners, bindListeners, bindClicks, initTabListener,
 * onDataReady, loadData, onDataLoaded. A subclass overrides the ones it needs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;

    private LoadingDialog loadingDialog;
    private FailedView defaultFailedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isStatusBarEnabled() && isLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutId());
        String title = getTitleText() != null ? getTitleText() : getToolbarTitle();
        if (title != null) {
            setTitle(title);
        }
        init();
        readIntent();
        createComponents();
        initWidget();
        initView();
        initData();
        initViews();
        initTabs();
        initListener();
        initListeners();
        bindListeners();
        bindClicks();
        initTabListener();
        onDataReady();
        loadData();
        onDataLoaded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPageName() != null) {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPageName() != null) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingInternal();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void readIntent() {
    }

    protected void createComponents() {
    }

    protected void initView() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initTabs() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void bindClicks() {
    }

    protected void initTabListener() {
    }

    protected void onDataReady() {
    }

    protected void loadData() {
    }

    protected void onDataLoaded() {
    }

    protected void requestDetail() {
    }

    protected void reloadData() {
    }

    /**
     * Takes the default failed view off the screen; a subclass then requests its data again.
     */
    protected void reLoadData() {
        if (defaultFailedView != null && defaultFailedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) defaultFailedView.getParent()).removeView(defaultFailedView);
        }
    }

    /**
     * State hooks a screen fills in: its data failed to load / came back empty.
     */
    protected void failData() {
    }

    protected void emptyData() {
    }

    /**
     * Called when the reload link of a failed view is tapped.
     */
    protected void onFailedRetry() {
        reLoadData();
        reloadData();
    }

    protected String getTitleText() {
        return null;
    }

    protected String getToolbarTitle() {
        return null;
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected boolean isLightStatusBar() {
        return false;
    }

    /**
     * Page name for the analytics page start/end; null leaves the page out.
     */
    protected String getPageName() {
        return onPageName();
    }

    protected String onPageName() {
        return null;
    }

    // ---- BaseView defaults ----

    public void showEmpty() {
    }

    public void showError() {
    }

    // ---- loading dialog ----

    public void showLoading() {
        showLoadingInternal();
    }

    public void hideLoading() {
        dismissLoadingInternal();
    }

    public void dismissLoading() {
        dismissLoadingInternal();
    }

    public void showLoadingDialog() {
        showLoadingInternal();
    }

    public void hideLoadingDialog() {
        dismissLoadingInternal();
    }

    public void dismissLoadingDialog() {
        dismissLoadingInternal();
    }

    private void showLoadingInternal() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingInternal() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- state views ----

    /**
     * A new failed view whose reload link calls onFailedRetry.
     */
    protected FailedView getFailedView(boolean immersive) {
        FailedView failedView = new FailedView(this, immersive);
        failedView.setListener(this::onFailedRetry);
        return failedView;
    }

    /**
     * One failed view per screen, made on first use, so repeated calls give the same view.
     */
    protected FailedView getDefaultFailedView() {
        if (defaultFailedView == null) {
            defaultFailedView = getFailedView(false);
        }
        return defaultFailedView;
    }

    protected FailedView getFailedView() {
        return getDefaultFailedView();
    }

    protected View getErrorView() {
        return getDefaultFailedView();
    }

    protected View getNetErrorView() {
        return getDefaultFailedView();
    }

    protected NullView getNullView(boolean isTranslucentStatus) {
        return new NullView(this, isTranslucentStatus);
    }

    protected NullView getNullView() {
        return getNullView(false);
    }

    protected NullView getDefaultNullView() {
        return getNullView(false);
    }

    /**
     * Puts view as the only content of container.
     */
    protected void replaceLayoutContent(ViewGroup container, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Shows stateView as the only content of container and makes the container visible.
     */
    protected void showStateView(ViewGroup container, View stateView) {
        replaceLayoutContent(container, stateView);
        container.setVisibility(View.VISIBLE);
    }

    // ---- window ----

    /**
     * Draws the content under a transparent status bar.
     */
    protected void setStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets fitsSystemWindows on the root view of the layout.
     */
    protected void setFitsSystemWindows(boolean fitSystemWindows) {
        ViewGroup content = findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * Runs action on the UI thread through the content view's message queue.
     */
    protected void postToContentView(Runnable action) {
        findViewById(android.R.id.content).post(action);
    }

    /**
     * When this screen is the last one of its task (opened from a push or a link), opens the
     * launcher screen so that leaving it does not leave the app.
     */
    protected void openMainIfNeeded() {
        if (isTaskRoot()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
