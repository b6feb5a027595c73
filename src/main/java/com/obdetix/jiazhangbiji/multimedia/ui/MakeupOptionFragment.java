/*
 * Shows the makeup options for one type in a horizontal list and reports the chosen option to a
 * MakeupListener. showOptions can be called before the view exists. In that case it re-posts
 * itself every 16 ms until onViewCreated has set recyclerView. The first call that gets through
 * builds the adapter. Later calls keep that adapter and only swap its items and selected position.
 * A tap forwards the option together with the adapter's selected position.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;
import com.obdetix.jiazhangbiji.multimedia.ui.contract.MakeupContract;
import com.obdetix.jiazhangbiji.multimedia.ui.contract.presenter.MakeupPresenterImpl;
import com.obdetix.jiazhangbiji.record.adapter.MakeupOptionAdapter;

/**
 * @describe 美妆
 */
public class MakeupOptionFragment extends BaseFeatureFragment<MakeupContract.MakeupPresenter,
        MakeupOptionFragment.MakeupListener>
        implements MakeupOptionAdapter.OptionListener, MakeupContract.MakeupView {
    private RecyclerView recyclerView;
    /**
     * 显示选项
     */
    public void showOptions(final int type, final int selected) {
        // new Handler() binds to the calling thread's looper, so the caller must be on a looper
        // thread such as the main thread. The retry keeps the same arguments: for example,
        // showOptions(type, 3) before view creation keeps polling with 3 until recyclerView is
        // set.
        if (recyclerView == null) {
            // views not created yet, retry on the next frame
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOptions(type, selected);
                }
            }, 16);
            return;
        }
        MakeupOptionAdapter adapter;
        // The first pass creates the adapter with this fragment as its listener. Later passes
        // reuse it, so the listener wiring survives a change of type.
        if (recyclerView.getAdapter() == null) {
            adapter = new MakeupOptionAdapter(presenter.getOptionItems(type), this, selected);
        } else {
            adapter = (MakeupOptionAdapter) recyclerView.getAdapter();
            adapter.setItems(presenter.getOptionItems(type));
            adapter.setSelectedPosition(selected);
        }
        // The adapter is set again even when it was reused, which makes the RecyclerView drop and
        // rebind its rows with the new items.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(ButtonItem model) {
        if (callbackListener() == null) {
            return;
        }
        // The second argument is the adapter's current selected position, even though the listener
        // names that parameter type.
        callbackListener().onOptionSelected(model, ((MakeupOptionAdapter) recyclerView.getAdapter()).getSelectedPosition());
    }

    /**
     * 美妆的变化监听
     */
    interface MakeupListener {
        void onOptionSelected(ButtonItem option, int type);

        void onClear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_makeup_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectPresenter(new MakeupPresenterImpl());
        // recyclerView is assigned after injectPresenter. So once showOptions sees a non-null
        // recyclerView, presenter.getOptionItems is available.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_makeup_option);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
}
