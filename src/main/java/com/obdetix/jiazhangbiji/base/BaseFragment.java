/*
 * Gives fragments a shared skeleton. onAttach stores the host activity and its context in fields,
 * onCreateView inflates the layout into rootView, and onViewCreated runs the set-up hooks only for
 * that rootView. The loading dialog and the default failed view are made on first use and kept per
 * fragment; both are built on the activity stored in onAttach. onDestroyView dismisses the dialog.
 * Analytics page start and end follow onResume and onPause whenever getPageName gives a name.
 */
package com.obdetix.jiazhangbiji.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdetix.jiazhangbiji.view.FailedView;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId; once that view is created the
 * set-up hooks run in this order: initParams, initExtras, createAdapter, initView, initData,
 * initPresenter, findViews, initViews, initListener, initListeners, bindListeners, loadData.
 * A fragment that makes its own view in onCreateView sets itself up.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before attach. The loading dialog and the state views are
     * built on it.
     */
    protected FragmentActivity activity;
    protected Context mContext;
    protected Context context;
    /**
     * The view inflated in onCreateView. findView and findViewById search only inside it, so they
     * need onCreateView to have run first.
     */
    protected View rootView;

    /**
     * Made on the first showLoading call and reused afterwards; dismissed in onDestroyView.
     */
    private LoadingDialog loadingDialog;
    private FailedView defaultFailedView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.mContext = context;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false returns the inflated view itself and leaves adding it to container to the
        // fragment manager.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that returns its own view from onCreateView leaves rootView different from
        // that view, so the hooks are skipped and the subclass sets itself up.
        if (view != rootView) {
            return;
        }
        initParams();
        initExtras();
        createAdapter();
        initView();
        initData();
        initPresenter();
        findViews();
        initViews();
        initListener();
        initListeners();
        bindListeners();
        // loadData runs last, after the views and listeners are in place.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null name skips the call here, and onPause checks the same way. Each page start is
        // therefore paired with an end as long as getPageName returns the same value both times.
        if (getPageName() != null) {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPageName() != null) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the views go, so the dialog built on the activity does not outlive
        // them.
        dismissLoadingInternal();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void initParams() {
    }

    protected void initExtras() {
    }

    protected void createAdapter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initPresenter() {
    }

    protected void findViews() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void loadData() {
    }

    /**
     * Called when the reload link of a failed view is tapped.
     */
    protected void onFailedRetry() {
    }

    /**
     * Page name for the analytics page start/end; null leaves the page out.
     */
    protected String getPageName() {
        return null;
    }

    protected String getTitle() {
        return null;
    }

    protected String getPageTitle() {
        return null;
    }

    // ---- views of the inflated layout ----

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so the caller's T decides the type. A wrong T throws
        // ClassCastException at the caller's assignment, not here.
        return (T) rootView.findViewById(id);
    }

    protected <T extends View> T findViewById(int id) {
        // The same lookup without the explicit cast, since View.findViewById is itself generic.
        return rootView.findViewById(id);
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

    public void showLoadingDialog() {
        showLoadingInternal();
    }

    public void dismissLoading() {
        dismissLoadingInternal();
    }

    private void showLoadingInternal() {
        // Before onAttach, or once the activity is finishing, no dialog is made or shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // Repeated showLoading calls reuse the one dialog instead of stacking new ones.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingInternal() {
        // Does nothing when no dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- state views ----

    /**
     * One failed view per fragment, made on first use; its reload link calls onFailedRetry.
     */
    protected FailedView getDefaultFailedView() {
        if (defaultFailedView == null) {
            // Built on activity, so this needs onAttach to have run first.
            defaultFailedView = new FailedView(activity, false);
            defaultFailedView.setListener(this::onFailedRetry);
        }
        return defaultFailedView;
    }

    protected NullView getNullView() {
        // Unlike the failed view, a new empty view is made on each call.
        return new NullView(activity, false);
    }

    protected NullView getDefaultNullView() {
        return getNullView();
    }

    /**
     * Puts view as the only content of container.
     */
    protected void replaceLayoutContent(ViewGroup container, View view) {
        // A view can have only one parent, and addView throws if it still has one. The view is
        // therefore first taken out of any container it is in.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }
}
