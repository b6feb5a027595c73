/*
 * Shows stickers in a four-column grid fed by a presenter and forwards the chosen sticker's file
 * path to a listener. onCreateView inflates the layout and wires the close button. onViewCreated
 * then injects the presenter and builds the adapter from the presenter's items. The close button
 * and onClose both reset the grid selection to -1, and they report an empty string and null
 * respectively.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.effect.adapter.StickerAdapter;
import com.obdetix.jiazhangbiji.effect.util.ToastUtils;
import com.obdetix.jiazhangbiji.multimedia.view.RecordView;
import com.qiniu.bytedanceplugin.model.StickerModel;

public class StickerFragment extends BaseFeatureFragment<com.obdetix.jiazhangbiji.multimedia.ui.feature.StickerContract.StickerPresenter, StickerFragment.StickerSelectListener>
        implements StickerAdapter.OnStickerChosenListener, RecordView.CloseListener, com.obdetix.jiazhangbiji.multimedia.ui.feature.StickerContract.StickerView {
    /**
     * 贴纸列表
     */
    private RecyclerView stickerRecycler;
    private View rootView;
    /**
     * 贴纸关闭按钮
     */
    private ImageView closeView;

    public StickerFragment() {
    }


    /**
     * 初始化删除贴纸按钮
     *
     */
    private void bindCloseButton() {
        // Depends on rootView, so it can only run after onCreateView has inflated the layout.
        closeView = rootView.findViewById(R.id.fragment_sticker_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an empty path to the listener, if one is set, and then resets the
                // adapter's selected position to -1.
                if (callbackListener() != null) {
                    callbackListener().onStickerSelected("");
                }
                ((StickerAdapter) stickerRecycler.getAdapter()).setSelectedPosition(-1);
            }
        });
    }

    /**
     * Reports null rather than the empty string the close button sends, then resets the grid
     * selection to -1.
     */
    @Override
    public void onClose() {
        callbackListener().onStickerSelected(null);
        ((StickerAdapter) stickerRecycler.getAdapter()).setSelectedPosition(-1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sticker, container, false);
        stickerRecycler = rootView.findViewById(R.id.fragment_sticker_rlv);
        bindCloseButton();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter takes its items from the presenter injected here, so the injection has to
        // come before the adapter is built.
        super.onViewCreated(view, savedInstanceState);
        // 实例化P层并绑定到V层
        injectPresenter(new com.obdetix.jiazhangbiji.multimedia.ui.feature.presenter.StickerPresenterImpl());
        StickerAdapter stickerAdapter = new StickerAdapter(((com.obdetix.jiazhangbiji.multimedia.ui.feature.StickerContract.StickerPresenter) presenter).getItems(), this);
        stickerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        stickerRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Shows the sticker's tip as a toast whenever it has one, even when no listener is set, and
     * then passes the file path on.
     */
    @Override
    public void onStickerChosen(StickerModel stickerModel) {
        if (stickerModel.getTip() != null) {
            ToastUtils.show(stickerModel.getTip());
        }
        if (callbackListener() == null) {
            return;
        }
        callbackListener().onStickerSelected(stickerModel.getFilePath());
    }

    /**
     * 贴纸选中回调接口
     */
    public interface StickerSelectListener {
        void onStickerSelected(String stickerName);
    }

}
