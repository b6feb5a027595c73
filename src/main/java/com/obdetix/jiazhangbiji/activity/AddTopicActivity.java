/*
 * Lets the user choose topics for a post and returns the choice to the screen that opened it.
 * startForResult passes the current choice under the "select" extra, initData restores it and asks
 * the presenter for topics, and the presenter answers through showRecommendTopics and
 * showSearchResult. Taps on activity rows, recommended chips and search results all go through
 * selectTopic, which enforces at most five topics with at most one activity topic and redraws the
 * chosen chips. The close button and back both call returnSelectedTopics, which writes
 * selectedTopics back under "select" with RESULT_CODE_SELECTED.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.HotTopicAdapter;
import com.obdetix.jiazhangbiji.adapter.TopicSearchAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;
import com.obdetix.jiazhangbiji.contract.AddTopicView;
import com.obdetix.jiazhangbiji.presenter.AddTopicPresenter;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils;
import com.obdetix.jiazhangbiji.view.AutoNewLineLayout;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.SecondTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加话题页面
 */
public class AddTopicActivity extends BaseActivity implements AddTopicView {
    /**
     * startForResult launches with this code, so the caller's onActivityResult can match it
     * together with RESULT_CODE_SELECTED.
     */
    public static final int REQUEST_CODE_ADD_TOPIC = 0x67;//请求码
    public static final int RESULT_CODE_SELECTED = 0x68;//结果码

    //推荐话题
    private List<BeanTopicInfo> recommendTopics = new ArrayList<>();
    //选中的话题
    private ArrayList<BeanTopicInfo> selectedTopics;
    //活动话题
    private List<BeanTopicInfo> activityTopics;

    /**
     * Holds one chip per chosen topic and is hidden while no topic is chosen.
     */
    private AutoNewLineLayout selectedLayout;
    private RelativeLayout rootLayout;
    private AddTopicPresenter presenter;
    private SecondTitleView titleView;
    /**
     * recommendRecycler lists the activity topics as rows, with the recommended topics shown as
     * chips in its header.
     */
    private RecyclerView recommendRecycler, searchRecycler;//搜索结果recyclerView
    private HotTopicAdapter recommendAdapter;//推荐话题列表适配器
    private TopicSearchAdapter searchAdapter;//搜索结果列表适配器
    /**
     * initViews gives this manager and both adapters to their RecyclerViews, so createComponents
     * must run before initViews.
     */
    private LinearLayoutManager layoutManager;
    private EditText searchEdit;
    private LinearLayout errorView;
    /**
     * Kept so showSearchResult can label a placeholder row when a search finds nothing.
     */
    private String keyword;//搜索关键字
    /**
     * Checks equals first, then falls back to matching ids, so a topic counts as chosen even when
     * it is a different object with the same id, such as one restored from the intent.
     */
    private boolean isTopicSelected(BeanTopicInfo info) {
        if (selectedTopics.contains(info)){
            return true;
        }
        for (BeanTopicInfo info2:selectedTopics) {
            if (info2.getId().equals(info.getId())){
                return true;
            }
        }
        return false;
    }
    /**
     * 创建推荐列表的headerView
     *
     */
    private View createRecommendHeader() {
        // Inflates against the RecyclerView's parent only to get layout params; attachToRoot is
        // false because addHeaderView attaches the header.
        View headerView = getLayoutInflater().inflate(R.layout.item_header_topic, (ViewGroup) recommendRecycler.getParent(), false);
        AutoNewLineLayout autoNewLineLayout = (AutoNewLineLayout) headerView.findViewById(R.id.add_topic_header_ll);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.add_topic_header_activity);
        // showRecommendTopics calls setList before building the header, so this title shows only
        // when the activity-topic list is non-empty.
        if (ObjectUtils.isEmpty(recommendAdapter.getData())) {
            headerTitle.setVisibility(View.GONE);
        }else {
            headerTitle.setVisibility(View.VISIBLE);
        }
        // Type 0 makes every recommended chip selectable by tapping.
        addTopicViews(autoNewLineLayout, recommendTopics, 0);
        return headerView;
    }

    /**
     * 添加推荐或选中的话题views
     *
     * @param layout 上层布局
     * @param list 数据源
     * @param type 类型 0 未选中 1 选中
     */
    private void addTopicViews(final AutoNewLineLayout layout, List<BeanTopicInfo> list, int type) {
        // Appends one chip per item without clearing the layout first, so callers that redraw must
        // call removeAllViews before this.
        for (int i = 0; i < list.size(); ++i) {
            final BeanTopicInfo info = list.get(i);
            View inflate = View.inflate(this, R.layout.item_topic, null);
            // Each chip is 33dp high and only as wide as its content.
            inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(33f)));
            TextView nameTv = (TextView) inflate.findViewById(R.id.item_topic_tv);
            nameTv.setText(info.getTitle());
            ImageView leftIv = (ImageView) inflate.findViewById(R.id.item_topic_iv);
            ImageView closeIv = (ImageView) inflate.findViewById(R.id.icon_close);

            if (type == 0) {
                inflate.setBackgroundResource(R.drawable.bg_f5_30);
                GlideImageUtils.loadThumbnailImageWithOptions(AddTopicActivity.this, info.getIconUrl(), leftIv, 21, R.drawable.bg_add_topic_unselect);
                closeIv.setVisibility(View.GONE);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTopic(info);
                    }
                });
            }else {
                inflate.setBackgroundResource(R.drawable.bg_yellow_18);
                GlideImageUtils.loadThumbnailImageWithOptions(AddTopicActivity.this, info.getIconUrl(), leftIv, 21, R.drawable.bg_add_topic_selected);
                closeIv.setVisibility(View.VISIBLE);
                // The lambda keeps this exact chip view, so removal drops only that chip and does
                // not redraw the whole row.
                closeIv.setOnClickListener(v -> removeSelectedTopic(layout, inflate, info));
            }
            layout.addView(inflate);
        }
    }

    /**
     * 移除已选话题
     */
    private void removeSelectedTopic(AutoNewLineLayout layout, @NonNull View inflate, BeanTopicInfo info) {
        // Removes by equals. isTopicSelected also matches by id, but this removal does not.
        selectedTopics.remove(info);
        layout.removeView(inflate);
        // Hides the row once the last chosen topic is removed.
        if (selectedTopics.size() == 0) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 选中话题
     *
     * @param info 话题
     */
    private void selectTopic(BeanTopicInfo info) {
        // The limit is checked before the duplicate check. With five chosen, tapping a topic that
        // is already chosen still shows the limit toast.
        if (selectedTopics.size() >= 5) {
            ToastUtils.showToast("最多只能添加5个话题哦");
            return;
        }

        if (isTopicSelected(info)){
            return;
        }

        // An activity topic is accepted only if no chosen topic is an activity yet. For example,
        // with one activity already chosen, a second one is rejected even when fewer than five
        // topics are chosen.
        if(info.isActivity()){
            if(!hasActivityTopic()){
                selectedTopics.add(info);
                refreshSelectedView();
            }else{
                ToastUtils.showToast("最多只能添加1个热门活动");
            }
        }else{
            selectedTopics.add(info);
            refreshSelectedView();
        }
    }

    /**
     * 返回已选话题
     *
     */
    private void returnSelectedTopics() {
        // Reuses the launching intent and overwrites its "select" extra. setResult does not finish
        // the page, so callers finish it afterwards.
        Intent intent = getIntent();
        intent.putExtra("select", selectedTopics);
        setResult(RESULT_CODE_SELECTED, intent);
    }
    private boolean hasActivityTopic(){
        for (BeanTopicInfo info:selectedTopics) {
            if(info.isActivity()){
                return true;
            }
        }
        return false;
    }
    /**
     * 刷新已选话题
     */
    private void refreshSelectedView() {
        // Rebuilds every selected chip after each change, which keeps the chips in the same order
        // as selectedTopics.
        selectedLayout.setVisibility(View.VISIBLE);
        selectedLayout.removeAllViews();
        addTopicViews(selectedLayout, selectedTopics, 1);
    }

    /**
     * The caller's current choice travels under "select". A null or empty list makes initData
     * start from an empty selection.
     */
    public static void startForResult(Activity activity, ArrayList<BeanTopicInfo> topics) {
        Intent intent = new Intent(activity, AddTopicActivity.class);
        intent.putExtra("select", topics);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_TOPIC);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    protected void reloadData() {
        presenter.loadTopics();
    }

    @Override
    protected void createComponents() {
        presenter = new AddTopicPresenter(this);
        presenter.attachView(this);
        recommendAdapter = new HotTopicAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        searchAdapter = new TopicSearchAdapter(this);
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {
        // Reads the same "select" key that startForResult writes.
        ArrayList<BeanTopicInfo> selectList = (ArrayList<BeanTopicInfo>) getIntent().getSerializableExtra("select");
        if (!ObjectUtils.isEmpty(selectList)) {
            this.selectedTopics = selectList;
            // Only a non-empty restored list draws chips. Otherwise the selected row keeps its
            // layout-defined visibility.
            refreshSelectedView();
        } else {
            this.selectedTopics = new ArrayList<>();
        }
        // Topics are requested after selectedTopics exists, because callbacks from the presenter
        // can lead to selectTopic, which reads it.
        presenter.loadTopics();
    }

    @Override
    protected void initListeners() {
        // These rows are the activity topics set in showRecommendTopics, not the recommended
        // chips.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectTopic((BeanTopicInfo) adapter.getData().get(position));
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action is handled and consumed. Any other action returns
            // false so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(searchEdit);
                // The keyword is trimmed, so input made only of spaces counts as empty and clears
                // the search instead of querying.
                keyword = searchEdit.getText().toString().trim();
                if (!ObjectUtils.isEmpty(keyword)) {
                    presenter.searchTopics(keyword);
                    searchRecycler.setVisibility(View.VISIBLE);
                }else {
                    clearSearchState();
                }
                return true;
            }
            return false;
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
                // Emptying the box clears the results. Typing non-empty text does not search; a
                // search runs only on the search action.
                if (ObjectUtils.isEmpty(s.toString())) {
                    clearSearchState();
                }
            }
        });

        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectTopic((BeanTopicInfo) adapter.getData().get(position));
            // Hides the results after a pick but leaves the typed text in the box.
            clearSearchState();
        });

    }

    /**
     * clear searchText、searchResultList、
     */
    private void clearSearchState(){
        keyword = "";
        // setList(null) empties the adapter, so stale results are not shown the next time the list
        // appears.
        searchAdapter.setList(null);
        searchRecycler.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        selectedLayout = findViewById(R.id.add_topic_ll);
        rootLayout = findViewById(R.id.add_topic_root);

        recommendRecycler = findViewById(R.id.add_topic_rlv);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setAdapter(recommendAdapter);

        ((EditText) findViewById(R.id.search_content)).setHint("输入话题名称，16个字以内");
        titleView = findViewById(R.id.add_topic_title);
        titleView.setTitle("添加话题");
        // Closing sets the result before finishing, the same way onBackPressed does.
        titleView.setOnClickListener(new SecondTitleView.CloseClickListener() {
            @Override
            public void onCloseClick(View view) {
                returnSelectedTopics();
                finish();
            }
        });

        searchRecycler = findViewById(R.id.add_topic_search_result);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setAdapter(searchAdapter);

        searchEdit = findViewById(R.id.search_content);
        errorView = findViewById(R.id.error_view);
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
    public void showNetworkError() {
        showStateView(errorView, getNetErrorView());
    }

    @Override
    public void showEmptyView() {
        NullView nullView = getNullView();
        showStateView(errorView, nullView);
    }

    @Override
    public void showRecommendTopics(BeanTopicList list) {
        // Removes any network-error or empty view that an earlier load put into errorView.
        if (errorView.getChildCount() > 0){
            errorView.removeAllViews();
        }
        List<BeanTopicInfo> recommendList = list.getRecommend();
        activityTopics = list.getActivity();
        recommendAdapter.setList(activityTopics);
        if (!ObjectUtils.isEmpty(recommendList)) {
            // Appends rather than replaces, so recommendTopics keeps the entries from each load
            // that reaches this point.
            recommendTopics.addAll(recommendList);
            recommendAdapter.addHeaderView(createRecommendHeader());
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        returnSelectedTopics();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it stops calling back into this destroyed view.
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showSearchResult(BeanSearchTopicList list) {
        List<BeanTopicInfo> results = list.getResult();
        // With no matches, the list shows one row built from the keyword. For example, searching
        // "abc" with no results shows a single topic titled "abc" with no other fields set, and
        // tapping it selects that title as a new topic.
        if (ObjectUtils.isEmpty(results)){
            BeanTopicInfo info = new BeanTopicInfo();
            info.setTitle(keyword);
            results = new ArrayList<>();
            results.add(info);
        }
        searchAdapter.setList(results);
    }
}
