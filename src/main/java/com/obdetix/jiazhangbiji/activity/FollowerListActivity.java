/*
 * Shows the user's followers in a sliding bottom sheet with paging, pull-to-refresh and keyword
 * search, and returns the tapped follower to the caller. Every request goes through requestList
 * with the current pageIndex and keyword, and the presenter answers in onFollowListLoaded, which
 * replaces the list on page 1 and appends on later pages; showEmpty ends the refresh and load-more
 * spinners. Tapping the background or pressing a key hides the sheet, and the helper's onHidden
 * callback then finishes the activity; finish always suppresses the transition animation.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.FollowerListAdapter;
import com.obdetix.jiazhangbiji.contract.FollowListView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanFollowInfo;
import com.obdetix.jiazhangbiji.bean.BeanFollowList;
import com.obdetix.jiazhangbiji.presenter.FollowListPresenter2;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.BottomSheetHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FollowerListActivity extends BaseActivity implements FollowListView {

    public static final int REQUEST_FOLLOWER = 0x65;
    public static final int RESULT_FOLLOWER = 0x66;

    private RecyclerView followerRecycler;
    private LinearLayoutManager layoutManager;
    private FollowerListAdapter adapter;

    private LinearLayout bottomLayout;
    private RelativeLayout bottomRootLayout;
    private BottomSheetHelper bottomSheetHelper;

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private EditText searchEdit;

    private FollowListPresenter2 followPresenter;
    /**
     * Passed to the bottom sheet helper as its height in initWidget.
     */
    private static int defaultHeight = 350;

    /**
     * Pages start at 1; every reload or new search resets to 1 so that onFollowListLoaded replaces
     * the list instead of appending.
     */
    private int pageIndex = 1;
    /**
     * Null until a search or a cleared search box sets it, and it is passed to the presenter as it
     * stands.
     */
    private String keyword;

    private void requestList() {
        followPresenter.loadFollowList(pageIndex, keyword);
    }

    /**
     * The caller receives the pick in onActivityResult with REQUEST_FOLLOWER and RESULT_FOLLOWER;
     * the transition is disabled to match finish.
     */
    public static void launch(Activity context) {
        context.startActivityForResult(new Intent(context, FollowerListActivity.class), REQUEST_FOLLOWER);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void initWidget() {
        adapter = new FollowerListAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Created here because initView positions the sheet through this helper. Hiding the sheet,
        // not the back key, is what finishes the page.
        bottomSheetHelper = BottomSheetHelper.create();
        bottomSheetHelper.setHeight(defaultHeight);
        bottomSheetHelper.setCallback(new BottomSheetHelper.Callback() {
            @Override
            public void onShown() {

            }

            @Override
            public void onHidden() {
                finish();
            }
        });
    }

    @Override
    protected void onFailedRetry() {
        // Retrying after a failure reloads from page 1 with the current keyword.
        pageIndex = 1;
        requestList();
    }

    @Override
    public void onFollowListLoaded(BeanFollowList data) {
        // Clears any earlier placeholder, such as the failed view from showLoading, before the new
        // data is applied.
        adapter.removeEmptyView();
        List<BeanFollowInfo> followers = data.getData();
        // Only the first page chooses between the empty view and the data. Later pages pass followers
        // to addData as-is. The empty view is inflated once and reused.
        if (pageIndex == 1) {
            if (ObjectUtils.isEmpty(followers)) {
                if(emptyView == null) {
                    emptyView = View.inflate(FollowerListActivity.this, R.layout.layout_follower_empty, null);
                }
                adapter.setList(null);
                adapter.setEmptyView(emptyView);
            } else {
                adapter.setList(followers);
            }
        } else {
            adapter.addData(followers);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
        // Shows the default failed view only while the list has no items, so loading more pages
        // never replaces visible data.
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(getDefaultFailedView());
        }
    }

    @Override
    public void showEmpty() {
        // Both spinners are stopped, since the same callback serves pull-to-refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        // Creates and attaches the presenter before the first request, which loads page 1 with a
        // null keyword.
        followPresenter = new FollowListPresenter2(context);
        followPresenter.attachView(this);
        requestList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // onLoadMore moves to the next page; onRefresh restarts at page 1.
                pageIndex++;
                requestList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestList();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The chosen follower is added as the "follower" extra on the launching intent,
                // and that intent is returned as the result.
                Intent intent = getIntent();
                intent.putExtra("follower", (BeanFollowInfo) adapter.getData().get(position));
                setResult(RESULT_FOLLOWER, intent);
                finish();
            }
        });
        bottomRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the sheet 500 dp away; finishing waits for the helper's onHidden
                // callback.
                bottomSheetHelper.hide(bottomLayout, 0, DisplayUtils.dpToPxSystem(500.0F));
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search; it resets to page 1,
                // hides the keyboard and returns true to consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    pageIndex = 1;
                    requestList();
                    KeyboardUtils.hideSoftInput(searchEdit);
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text resets the filter and page and reloads the full list from
                // page 1.
                if (ParagraphTextUtils.isBlank(s.toString())) {
                    keyword = "";
                    pageIndex = 1;
                    requestList();
                }
            }
        });
    }

    @Override
    protected void initView() {
        bottomLayout = findViewById(R.id.follower_list_bottom_ll);
        // Uses the same 500 dp distance that the hide calls use.
        bottomSheetHelper.initPosition(bottomLayout, DisplayUtils.dpToPxSystem(500.0F), 0);
        bottomRootLayout = findViewById(R.id.follower_list_bottom_root);
        followerRecycler = findViewById(R.id.follower_list_rlv);
        followerRecycler.setLayoutManager(layoutManager);
        followerRecycler.setAdapter(adapter);
        searchEdit = findViewById(R.id.et_follower_list_search);
        refreshLayout = findViewById(R.id.follower_list_srl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follower_list;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down event, including back, hides the sheet and is consumed, so the page
        // closes only through onHidden; other key actions go to the default handling.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            bottomSheetHelper.hide(bottomLayout, 0, DisplayUtils.dpToPxSystem(500.0F));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
