/*
 * Drives autoplay for a RecyclerView whose rows hold a JzvdStdEmpty under R.id.riv_video_img.
 * autoPlay attaches two listeners. The attach listener releases every video when a newly attached
 * row plays the same URL as the active player. The scroll listener releases videos while the list
 * moves vertically, and starts the first fully visible player once scrolling goes idle.
 * positionInList is static state shared with callers: the release check reads it and resets it to
 * -1. startPlayVideo runs the same search as onScrollPlayVideo but posts the start.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.obdetix.jiazhangbiji.R;

import org.jetbrains.annotations.NotNull;

/**
 * 视频列表处理工具类
 */

public class AutoPlayUtils {

    /**
     * Adapter position of the playing item, or -1 for none. Within this class it is only read and
     * reset to -1, so the scroll release check stays inactive until code outside this class sets
     * it to 0 or more.
     */
    public static int positionInList = -1;

    /**
     * Not instantiable; every member is static.
     */
    private AutoPlayUtils() {

    }

    /**
     * 给列表注册监听 滚动时释放或播放视频
     */
    public static void autoPlay(RecyclerView recyclerView) {
        // Rows without the video view, or whose player has no data source, are ignored; a match
        // against the active player's current URL releases all videos unless the active player's
        // screen is 1.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NotNull View view) {
                Jzvd jzvdStd = view.findViewById(R.id.riv_video_img);
                if (jzvdStd != null) {
                    if (Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NotNull View view) {
            }
        });

        // Release checks run on every scroll step, while the play attempt runs once each time
        // scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollPlayVideo(recyclerView);
                    // Set globally after each play attempt, so it affects every Jzvd, not only
                    // this list.
                    Jzvd.setVideoImageDisplayType(2);
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Horizontal-only movement (dy == 0) never triggers a release; the visibility
                // threshold passed is half the player's height.
                if (dy != 0) {
                    onScrollReleaseAllVideos(recyclerView, 0.50f);
                }
            }
        });
    }

    /**
     * Visible share of the view's height, from getLocalVisibleRect. For example, a 400 px view
     * whose visible rect runs from top 100 to bottom 400 gives 300 / 400 = 0.75; null or fully
     * hidden views give 0.
     */
    private static float getViewVisiblePercent(View targetView) {
        if (targetView == null) {
            return 0;
        }
        float targetHeight = targetView.getHeight();
        Rect rect = new Rect();
        boolean getViewVisibility = targetView.getLocalVisibleRect(rect);
        if (getViewVisibility) {
            float visibleHeight = rect.bottom - rect.top;
            return visibleHeight / targetHeight;
        } else {
            return 0;
        }
    }

    /**
     * 列表停止时 播放屏幕中完全显示的视频
     */
    public static void onScrollPlayVideo(RecyclerView recyclerView) {
        // The loop walks child indexes 0 to last - first, i.e. the rows currently laid out. For
        // example, first visible 3 and last visible 5 checks children 0, 1 and 2.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int playPosition = -1;
        if (layoutManager != null) {
            playPosition = layoutManager.findFirstVisibleItemPosition();
        }
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleCount = lastVisibleItem - playPosition;
        for (int i = 0; i <= visibleCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // A missing child ends the whole search; later children are not checked.
            if (childAt == null) {
                return;
            }
            View viewById = childAt.findViewById(R.id.riv_video_img);
            if (viewById instanceof JzvdStdEmpty) {
                JzvdStdEmpty emptyVideo = (JzvdStdEmpty) viewById;
                float visiblePercent = getViewVisiblePercent(emptyVideo);
                // Only an exactly fully visible player qualifies, and the first one found ends the
                // search whether or not it was started, so at most one video starts per call.
                if (visiblePercent == 1) {
                    // Players in state 5 or 1 are left alone rather than having startVideo called
                    // on them again.
                    if (emptyVideo.state != 5 && emptyVideo.state != 1) {
                        emptyVideo.startVideo();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Releases all videos when the tracked item sits at or past either edge of the visible range
     * and too little of the active player shows. For example, with first 4, last 8 and percent
     * 0.5, positions 4 or below and 7 or above qualify, and a player 40% visible is released with
     * positionInList reset to -1.
     */
    private static void onScrollReleaseAllVideos(RecyclerView recyclerView, float percent) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (Jzvd.CURRENT_JZVD == null) return;
        // 正在播放的条目滑到边缘且可见比例低于percent时 释放所有视频
        if (positionInList >= 0) {
            if ((positionInList <= firstItem) || (positionInList >= lastItem - 1)) {
                if (getViewVisiblePercent(Jzvd.CURRENT_JZVD) < percent) {
                    positionInList = -1;
                    Jzvd.releaseAllVideos();
                }
            }
        }
    }

    /**
     * 延迟播放屏幕中完全显示的视频
     */
    public static void startPlayVideo(RecyclerView recyclerView) {
        // Same search as onScrollPlayVideo, but the first fully visible player is started through
        // a 500 ms post, with no state check.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int playPosition = -1;
        if (layoutManager != null) {
            playPosition = layoutManager.findFirstVisibleItemPosition();
        }
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleCount = lastVisibleItem - playPosition;
        for (int i = 0; i <= visibleCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (childAt == null) {
                return;
            }
            View viewById = childAt.findViewById(R.id.riv_video_img);
            if (viewById instanceof JzvdStdEmpty) {
                JzvdStdEmpty emptyVideo = (JzvdStdEmpty) viewById;
                float visiblePercent = getViewVisiblePercent(emptyVideo);
                if (visiblePercent == 1) {
                    // The captured player is started after the delay whatever its visibility or
                    // binding is by then.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emptyVideo.startVideo();
                        }
                    }, 500);
                    return;
                }
            }
        }
    }
}
