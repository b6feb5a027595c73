/*
 * Shows the filters supplied by FilterPresenterImpl as a horizontal list and passes each tap to
 * the attached FilterSelectListener through onFilterPicked. The host can move the highlight
 * itself, by name with applyFilter or by index with selectFilter. When the record view closes, the
 * highlight returns to the first entry. All three of these calls cast the RecyclerView's adapter,
 * so they work only after onViewCreated has attached it.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.ui.contract.FilterContract;
import com.obdetix.jiazhangbiji.multimedia.ui.contract.presenter.FilterPresenterImpl;
import com.obdetix.jiazhangbiji.multimedia.view.RecordView;
import com.obdetix.jiazhangbiji.record.adapter.FilterAdapter;
import com.qiniu.bytedanceplugin.model.FilterModel;

/**
 * @describe 滤镜
 */
public class FilterFragment extends BaseFeatureFragment<FilterContract.FilterPresenter,
        FilterFragment.FilterSelectListener> implements FilterAdapter.FilterAdapterListener,
        RecordView.CloseListener, FilterContract.FilterView {
    /**
     * The root view itself: onCreateView casts the inflated fragment_filter root to RecyclerView.
     * It stays null until onCreateView runs, and until onViewCreated runs it has no adapter.
     */
    private RecyclerView recyclerView;

    /**
     * 选择滤镜
     */
    public void applyFilter(String name) {
        ((FilterAdapter) recyclerView.getAdapter()).selectByName(name);
    }

    @Override
    public void onFilterSelected(FilterModel model) {
        // Taps are dropped while no callback listener is attached, so selecting a filter then has
        // no effect outside the list highlight.
        if (callbackListener() == null) {
            return;
        }
        callbackListener().onFilterPicked(model);
    }

    /**
     * Closing the record view sets the selection to position 0, the first item of the presenter's
     * filter list.
     */
    @Override
    public void onClose() {
        ((FilterAdapter) recyclerView.getAdapter()).setSelectedPosition(0);
    }

    /**
     * 滤镜改变需要的事件
     */
    public interface FilterSelectListener {
        /**
         * 取得选择的滤镜
         *
         * @param model 滤镜
         */
        void onFilterPicked(FilterModel model);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View.inflate with a null parent means no container is used to apply the root's layout
        // params.
        return recyclerView = (RecyclerView) View.inflate(getContext(), R.layout.fragment_filter, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter has to be injected first, because the next line reads the filter items
        // from it to build the adapter.
        injectPresenter(new FilterPresenterImpl());
        FilterAdapter adapter = new FilterAdapter(presenter.getFilterItems(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选择滤镜
     *
     * @param position
     */
    public void selectFilter(int position) {
        ((FilterAdapter) recyclerView.getAdapter()).setSelectedPosition(position);
    }
}
