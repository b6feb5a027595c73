/*
 * Shows a list of video beans as full-size player items, one per row. Binding only loads the
 * thumbnail and records each position's URL. Playback is driven by attach and detach: an attaching
 * view becomes currentPlayer, joins attachedPlayers, and plays its URL unless its tag already
 * holds that URL. Detaching pauses and releases the player and clears the tag. The host forwards
 * its own lifecycle to onPause, onResume and onDestroy, which act on currentPlayer; onDestroy also
 * releases and resets every remembered player.
 */
package com.obdetix.jiazhangbiji.tools.tiktok

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean
import com.tencent.liteav.demo.superplayer.SuperPlayState
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerView

/**
 * 竖直滑动查看视频
 */
class TikTokAdapter constructor(private val context: Context) : RecyclerView.Adapter<TikTokAdapter.PlayerViewHolder>() {
    companion object {
        const val logTag = "AdapterTikTokRecyclerView"
    }
    interface FullScreenListener {
        fun onStartFullScreenPlay()
        fun onStopFullScreenPlay()
    }
    private var videos:ArrayList<ProductDetailVideoBean>? = null
    /**
     * Receives full-screen start and stop from whichever item's player raises them, since every
     * bound view forwards here.
     */
    var listener:FullScreenListener? = null
    var currentPlayer:SuperPlayerView? = null
    private var attachedPlayers = ArrayList<SuperPlayerView>()
    private var videoUrls = HashMap<Int, String>()

    @SuppressLint("LongLogTag")
    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        val url = videos?.get(position)?.videoUrl?:""
        videos?.get(position)?.title
        val thumbRequest = Glide.with(context)
            .load(videos?.get(position)?.thumb_url)
        thumbRequest.centerCrop()
        thumbRequest.into(holder.playerView.superplayerControllerIv)

        // 播放器视图回调，全屏切换转发给 listener
        holder.playerView.setPlayerViewCallback(object : SuperPlayerView.OnSuperPlayerViewCallback {
            override fun onStartFullScreenPlay() {
                listener?.onStartFullScreenPlay()
            }

            override fun onStopFullScreenPlay() {
                listener?.onStopFullScreenPlay()
            }

            override fun onClickFloatCloseBtn() {
            }

            override fun onClickSmallReturnBtn() {
            }

            override fun onStartFloatWindowPlay() {
            }

            override fun onClickFull() {
            }
        })
        // 设置播放器状态回调，此处不做处理
        holder.playerView.setSuperPlayState(
            object: SuperPlayState {
                override fun onPlayPause() {}
                override fun onPlayStop() {}
                override fun onPlayProgress(currentProgress: Long, totalProgress: Long) {}
                override fun onPlayLoading() {}
                override fun onPlayBegin(name: String) {}
            }
        )

        // Stores the URL by adapter position for onViewAttachedToWindow to read. A rebind
        // overwrites the entry, and only onDestroy clears the map.
        videoUrls[position] = url
    }

    override fun getItemCount(): Int {
        // setVideoList must be called before the list asks for a count, or the !! throws.
        return videos!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false)
        return PlayerViewHolder(itemView)
    }

    override fun onViewAttachedToWindow(holder: PlayerViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The most recently attached view becomes the target of the lifecycle methods below. With
        // two rows partly visible, the later one to attach wins.
        currentPlayer = holder.playerView
        // The contains check keeps recycled views from being added twice. Detach never removes
        // entries, so the list keeps every distinct view that has attached.
        if (!attachedPlayers.contains(holder.playerView)) {
            attachedPlayers.add(holder.playerView)
        }
        val position = holder.adapterPosition
        val videoUrl = videoUrls[position]
        // 同一视频则恢复之前的播放进度
        if (videoUrl == holder.playerView.tag) {
            holder.playerView.onResume()
        } else {
            holder.playerView.play(videoUrl)
            holder.playerView.tag = videoUrl
        }
    }

    override fun onViewDetachedFromWindow(holder: PlayerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.playerView.onPause()
        holder.playerView.release()
        // Clearing the tag makes the next attach call play rather than resume.
        holder.playerView.tag = null
    }

    fun setVideoList(videos: ArrayList<ProductDetailVideoBean>) {
        this.videos = videos
    }

    /**
     * player 被开发者销毁时调用
     */
    fun onDestroy() {
        // The URL map is cleared before the null check, so it is emptied even when no player ever
        // attached.
        videoUrls.clear()
        if (currentPlayer == null) {
            return
        }
        currentPlayer?.release()
        // 如果是悬浮窗就不重置
        if (currentPlayer?.playerMode != SuperPlayerDef.PlayerMode.FLOAT) {
            for (player in attachedPlayers) {
                // 注意一定要放在resetPlayer之前，防止destroy将View从ViewGroup移除时，获取childCount异常！
                player.release()
                player.resetPlayer()
            }
        }
        attachedPlayers.clear()
    }

    /**
     * player 切到后台
     */
    fun onPause() {
        if (currentPlayer == null) {
            return
        }
        // 画中画不暂停
        if (currentPlayer?.playerMode != SuperPlayerDef.PlayerMode.FLOAT
            && currentPlayer?.playerState != SuperPlayerDef.PlayerState.END) {
            currentPlayer?.onPause()
        }
    }

    /**
     * player 切到前台
     */
    fun onResume() {
        if (currentPlayer == null) {
            return
        }
        // Only a paused player is resumed, so a stopped or ended player stays as it is when the
        // host returns to the foreground.
        if (currentPlayer?.playerState == SuperPlayerDef.PlayerState.PAUSE) {
            currentPlayer?.onResume()
            if (currentPlayer?.playerMode == SuperPlayerDef.PlayerMode.FLOAT) {
                // 悬浮窗模式恢复后切回窗口模式
                currentPlayer?.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
            }
        }
    }

    class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var playerView: SuperPlayerView

        init {
            // The cast throws if the videoplayer view in item_tiktok is not a SuperPlayerView.
            playerView = itemView.findViewById<View>(R.id.videoplayer) as SuperPlayerView
        }
    }
}
