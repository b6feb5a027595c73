/*
 * Full-screen video page. `start` puts a BeanVideoBaseInfo in the "videoInfo" extra and `init`
 * reads it back. `initData` then passes its URL to video_player and loads its thumbnail as the
 * cover. `initView` sets up the transparent status bar and a progress listener that closes the
 * page when playback reaches the end. The lifecycle overrides pause, resume and release the
 * player, but leave it running while it is in FLOAT mode.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanVideoBaseInfo
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.tencent.liteav.demo.superplayer.SuperPlayState
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import kotlinx.android.synthetic.main.activity_video_play.*

/**
 * 播放页面
 */
class VideoPlayActivity : BaseActivity() {


    companion object {
        // 开启播放页面
        fun start(mContext: Context, info: BeanVideoBaseInfo?) {
            val intent = Intent(mContext, VideoPlayActivity::class.java)
            intent.putExtra("videoInfo", info)
            mContext.startActivity(intent)
        }
    }

    var videoInfo: BeanVideoBaseInfo? = null

    override fun init() {
        // If the extra is missing, videoInfo stays null and initData plays nothing.
        if (intent.getSerializableExtra("videoInfo") != null) {
            videoInfo = intent.getSerializableExtra("videoInfo") as BeanVideoBaseInfo
        }
    }

    override fun initData() {
        if (this.videoInfo != null) {
            // 播放视频
            video_player.play(videoInfo?.videoUrl)
            // 视频封面
            Glide.with(context).load(videoInfo?.videoThumbUrl).centerCrop().into(video_player.superplayerControllerIv)
        }
    }

    override fun initListener() {
        setOnClickAction(iv_back) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun onPageName(): String {
        return ""
    }

    override fun initView() {
        // 沉浸式状态栏
        setStatusBarTransparent()
        setFitsSystemWindows(false)
        // With fitsSystemWindows off, the layout draws under the status bar, so this spacer is
        // sized to the status bar height to keep the top controls clear of it.
        findViewById<View>(R.id.viewStatusBar).layoutParams.height = SystemBarUtils.getStatusBarHeight(context)
        // 隐藏全屏按钮
        video_player.hideFullScreen()
        // 播放器回调
        video_player.setPlayerViewCallback(PlayerViewCallback())
        // 播放进度
        video_player.superPlayState = object : SuperPlayState {
            override fun onPlayBegin(name: String) {

            }
            override fun onPlayProgress(currentTime: Long, totalTime: Long) {
                // The non-zero check stops the page from closing before the duration is known,
                // when both values are 0; for example, 95 of 95 releases the player and finishes
                // the page.
                if (totalTime != 0L && currentTime == totalTime) {
                    video_player?.release()
                    finish()
                }
            }
            override fun onPlayLoading() {

            }
            override fun onPlayPause() {

            }
            override fun onPlayStop() {

            }
        }
    }

    /**
     * 暂停
     */
    override fun onPause() {
        super.onPause()
        if (video_player == null) {
            return
        }
        // A floating window keeps playing after this page pauses, and a player already at END has
        // nothing to pause.
        if (video_player?.playerMode != SuperPlayerDef.PlayerMode.FLOAT && video_player?.playerState != SuperPlayerDef.PlayerState.END) {
            // 暂停播放
            video_player?.onPause()
        }
    }

    /**
     * 恢复
     */
    override fun onResume() {
        super.onResume()
        if (video_player == null) {
            return
        }
        // Only a paused player is resumed, and if it had been moved to a floating window it is
        // switched back to WINDOW mode in this page.
        if (video_player?.playerState == SuperPlayerDef.PlayerState.PAUSE) {
            // 恢复播放
            video_player?.onResume()
            if (video_player?.playerMode == SuperPlayerDef.PlayerMode.FLOAT) {
                // 退出小窗口
                video_player?.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
            }
        }
    }
    /**
     * 退出
     */
    override fun onDestroy() {
        super.onDestroy()
        if (video_player == null) {
            return
        }
        // In FLOAT mode the player is not released, so the floating window outlives the activity.
        if (video_player?.playerMode != SuperPlayerDef.PlayerMode.FLOAT) {
            // 销毁 player
            video_player.release()
            video_player.resetPlayer()
        }
    }

    // Every callback is empty, so full-screen, float-window and small-return events trigger
    // nothing in this page.
    class PlayerViewCallback : SuperPlayerView.OnSuperPlayerViewCallback {

        override fun onStartFullScreenPlay() {}
        override fun onStopFullScreenPlay() {}

        override fun onClickFloatCloseBtn() {}
        override fun onClickSmallReturnBtn() {}
        override fun onStartFloatWindowPlay() {}

        override fun onClickFull() {}
    }



}
