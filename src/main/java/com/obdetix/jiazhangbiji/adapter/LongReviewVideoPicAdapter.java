/*
 * Binds a mixed list of long-review media items, showing item type 1 as a still image loaded
 * through GlideImageUtils and type 2 as a JzvdStd video player with a loaded thumbnail. As a
 * LifecycleObserver, it drives Jzvd's static player state from lifecycle events: pausing and
 * destroying release every video, and resuming continues the current player when its state is 6.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 长评页图片、视频的适配器
 */
public class LongReviewVideoPicAdapter extends BaseMultiItemQuickAdapter<BeanMediaList, BaseViewHolder> implements LifecycleObserver {
    private Context context;
    //点击监听
    private OnItemClickListener listener;

    public LongReviewVideoPicAdapter(Context context) {
        this.context = context;
        // Type numbers must match what BeanMediaList.getItemType returns, since convert switches
        // on the same 1 and 2.
        addItemType(1, R.layout.item_long_review_pic);
        addItemType(2, R.layout.item_long_review_video);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // releaseAllVideos is static, so it stops every Jzvd player in the process, not only this
        // adapter's.
        Jzvd.releaseAllVideos();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // 6: 播放器处于暂停状态
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 6) {
            try {
                // Any exception thrown while resuming is swallowed, so a resume failure leaves
                // playback stopped.
                Jzvd.goOnPlayOnResume();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {

        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BeanMediaList item) {
        switch (item.getItemType()) {
            case 1:
                //图片
                ImageView imageView = holder.getView(R.id.iv_pic);
                GlideImageUtils.loadBigImageNoTransform(context, item.getUrl(), imageView);
                break;
            case 2:
                //视频
                JzvdStd jzvdStdPlayer = holder.getView(R.id.js_player);
                // The empty string concatenation turns the URL into a String, so a null URL
                // becomes the text "null".
                jzvdStdPlayer.setUp(item.getVideoUrl() + "", "");
                jzvdStdPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail is loaded into the player's own thumbImageView after setUp, using
                // center-crop scaling.
                GlideImageUtils.loadBigImageNoTransform(context, item.getUrl(), jzvdStdPlayer.thumbImageView);
                jzvdStdPlayer.startButton.setImageResource(R.drawable.icon_video);
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setPicClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
