/*
 * Renders a video-post row in the same multi-type list. Shared fields and child clicks are handed
 * to MineAdminAdapter through convertCommon and onCommonChildClick, and this provider adds the
 * video player. The heavy setup runs only when the time label's tag is not the current item:
 * preload task, player URL, countdown listener, orientation-based size, poster and small avatar.
 * The tag is set to the item afterwards, so rebinding the same item to the same holder skips that
 * setup. The player's click listener is set after the guarded block on every bind.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.AppUtils
import com.obdetix.jiazhangbiji.utils.DateUtils
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.video.cache.PreloadManager
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty
import com.obdetix.jiazhangbiji.view.RoundedImageView

class MineAdminVideoAdapter(private val itemType: Int, private val layoutResId: Int, private val mineAdminAdapter: MineAdminAdapter) : BaseItemProvider<BeanFeedData>() {
    /**
     * Recomputed on each convert from 200dp and 150dp; used as the landscape size, or swapped for
     * portrait.
     */
    private var thumbWidth: Int = 0
    private var thumbHeight: Int = 0

    init {
        // Taps on these view ids are delivered to onChildClick below.
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.tv_share, R.id.iv_comment, R.id.iv_more)
    }

    override val itemViewType: Int
        get() = itemType

    override val layoutId: Int
        get() = layoutResId

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        mineAdminAdapter.convertCommon(helper, item)
        thumbWidth = DisplayUtils.dpToPxWithContext(context, 200f)
        thumbHeight = DisplayUtils.dpToPxWithContext(context, 150f)
        // Rows with null content return right after the common binding, with no player set up.
        var videoContent = item.content ?: return
        var tvTime = helper.getView(R.id.tv_template_video_time) as TextView
        if (item != tvTime.tag) {
            val videoInfo = videoContent.videoInfo
            // Queues preloading of the video URL, keyed by the holder's adapter position.
            PreloadManager.getInstance(AppUtils.getApplication()).addPreloadTask(videoInfo.videoUrl, helper.layoutPosition)
            val jzVideoPlayerStanard = helper.getView(R.id.riv_video_img) as JzvdStdEmpty
            val startButton = jzVideoPlayerStanard.startButton
            startButton.setVisibility(View.VISIBLE)
            startButton.setImageResource(R.drawable.icon_video)
            jzVideoPlayerStanard.changeStartButtonSize(DisplayUtils.dpToPx(30f))
            jzVideoPlayerStanard.setUp(videoInfo.videoUrl)
            // The time label stays hidden until the first progress callback arrives.
            tvTime.setVisibility(View.INVISIBLE)
            jzVideoPlayerStanard.setOnProgressListener(object : JzvdStdEmpty.OnProgressListener {
                override fun onProgress(
                    progress: Int,
                    currentPosition: Long,
                    currentDuration: Long
                ) {
                    // Shows remaining time: a duration of 90000 and a position of 30000 pass 60000
                    // to formatMinuteSecond.
                    tvTime.setVisibility(View.VISIBLE)
                    tvTime.setText(
                        DateUtils.formatMinuteSecond(currentDuration - currentPosition)
                    )
                }
            })
            // Despite the names, these hold the video's width and height.
            val duration = videoInfo.videoWidth
            val duration1 = videoInfo.videoHeight

            //宽高适配
            val lp =
                (helper.getView(R.id.riv_video_img) as JzvdStdEmpty).getLayoutParams()
            // A zero width or height is treated as unknown and falls back to the 200x150dp
            // landscape box.
            if (duration == 0.0f || duration1 == 0.0f) {
                lp.width = thumbWidth
                lp.height = thumbHeight
            } else {
                // Wider-than-tall videos get 200dp by 150dp; square or portrait ones swap to 150dp
                // by 200dp, so 1080x1920 becomes 150dp wide by 200dp high.
                if (duration > duration1) {
                    lp.width = thumbWidth
                    lp.height = thumbHeight
                } else {
                    lp.width = thumbHeight
                    lp.height = thumbWidth
                }
            }

            val thumbImgUrl = videoInfo.videoThumbUrl
            jzVideoPlayerStanard.posterImageView
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
            jzVideoPlayerStanard.setLayoutParams(lp)
            GlideImageUtils.loadGrayImageWithRadius(
                context,
                thumbImgUrl,
                jzVideoPlayerStanard.posterImageView,
                5
            )
            val imgUser = helper.getView(R.id.riv_com_user_pic) as RoundedImageView
            // The small avatar is the logged-in user's own head image, with an empty URL if the
            // stored user info is missing; logged-out users get the default drawable.
            if (PreferenceHelper.isLoggedIn()) {
                val userInfo = PreferenceHelper.getUserInfo()
                GlideImageUtils.loadThumbnailUserHead(
                    context,
                    if (userInfo == null) ""
                    else userInfo.userHeadImg,
                    imgUser,
                    27
                )
            } else imgUser.setImageResource(R.drawable.icon_user_head)

            jzVideoPlayerStanard.setOnClickListener {
                if (item.objType == 6) {
                    val reviewsId = item.content.reviewsId
                    ReviewDetailActivity.start( context,it, reviewsId)
                }
            }
            // Marks this holder as set up for this item, so the next bind of the same item skips
            // the block above.
            tvTime.tag = item
        }

        val viewById = helper.getView(R.id.riv_video_img) as JzvdStdEmpty
        // Set unconditionally, so taps work even when setup was skipped. objType 6 opens the
        // review detail by reviewsId; any other type opens the note detail with source 11.
        viewById.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (item.objType == 6) {
                    val reviewsId = item.content.reviewsId
                    ReviewDetailActivity.start(context,v, reviewsId)
                } else {
                    var noteId = item.content.noteId
                    // Casts the provider's context to Activity, so the list must be hosted by an
                    // Activity context.
                    NewNoteDetailsActivity.startWithSource( context as Activity, v, noteId, 11)
                }
            }
        })
    }

    override fun onChildClick(
helper: BaseViewHolder,
        view: View,
        data: BeanFeedData,
        position: Int
    ) {
        // All registered child clicks are handled by the shared logic in MineAdminAdapter.
        mineAdminAdapter.onCommonChildClick(helper, view, data)
    }
}
