/*
 * Binds a video feed row. It first lets the owning ProductAdapter bind the common parts, then sets
 * up the player, a remaining-time label, the player size, the poster, an avatar and a tap that
 * opens review details. The item last bound is stored as the time label's tag, so rebinding the
 * same item to the same holder skips the video setup and keeps the player and its listeners. Each
 * fresh bind also queues a preload of the video URL, keyed by the row's layout position. Clicks on
 * the child ids registered in init are forwarded to ProductAdapter.onChildClick.
 */
package com.obdetix.jiazhangbiji.adapter.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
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

class ProductVideoProvider(
    private val viewType: Int,
    private val layoutResId: Int,
    private val productAdapter: ProductAdapter
) : BaseItemProvider<BeanFeedData>() {

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = layoutResId

    /**
     * Pixel sizes of the player's sides, recomputed from 200dp and 150dp on every bind.
     */
    private var longSide: Int = 0
    private var shortSide: Int = 0

    init {
        // Only clicks on these views reach onChildClick below.
        addChildClickViewIds(
            R.id.riv_avatar,
            R.id.pv_praise,
            R.id.piv_collect,
            R.id.iv_comment,
            R.id.con_root
        )
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        productAdapter.bindCommon(helper, item)
        longSide = DisplayUtils.dpToPxWithContext(context, 200F)
        shortSide = DisplayUtils.dpToPxWithContext(context, 150F)
        // With no content the row keeps just what bindCommon set, and no tag is stored, so a later
        // bind tries again.
        if (item.content == null) {
            return
        }
        val tvTime = helper.getView<TextView>(R.id.tv_template_video_time)
        // A match between this item and the stored tag means this holder already shows it, so the
        // whole setup is skipped.
        if (item != tvTime.tag) {
            val bean = item.content
            val videoBean = bean.videoInfo
            //预加载视频
            PreloadManager.getInstance(AppUtils.getApplication())
                .addPreloadTask(videoBean.videoUrl, helper.layoutPosition)

            val rivVideoImg = helper.getView<JzvdStdEmpty>(R.id.riv_video_img)
            val startButton = rivVideoImg.startButton
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.drawable.icon_video)
            rivVideoImg.changeStartButtonSize(DisplayUtils.dpToPx(30F))
            rivVideoImg.setUp(videoBean.videoUrl)
            // The label stays invisible until the first progress callback, so no stale time from a
            // recycled holder is shown.
            tvTime.visibility = View.INVISIBLE
            rivVideoImg.setOnProgressListener(object : JzvdStdEmpty.OnProgressListener {
                override fun onProgress(progress: Int, current: Long, duration: Long) {
                    tvTime.visibility = View.VISIBLE
                    // Shows remaining time rather than elapsed time: for example, duration 90000
                    // with current 30000 leaves 60000, which formatMinuteSecond turns into text.
                    val time = duration - current
                    tvTime.text = DateUtils.formatMinuteSecond(time)
                }
            })
            val videoWidth = videoBean.videoWidth
            val videoHeight = videoBean.videoHeight


            val params =
                helper.getView<JzvdStdEmpty>(R.id.riv_video_img).layoutParams
            // Wider-than-high video gets a box longSide wide by shortSide high; portrait or square
            // video gets the reverse. For example, 1920×1080 gives 200dp by 150dp. A zero width or
            // height falls back to the landscape box.
            if (videoWidth != 0f && videoHeight != 0f) {
                if (videoWidth > videoHeight) {
                    params.width = longSide
                    params.height = shortSide
                } else {
                    params.width = shortSide
                    params.height = longSide
                }
            } else {
                params.width = longSide
                params.height = shortSide
            }

            val videoImgUrl = videoBean.videoThumbUrl
            val posterImageView = rivVideoImg.posterImageView
            posterImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The params are applied only after both sides have been chosen above.
            rivVideoImg.setLayoutParams(params)
            GlideImageUtils.loadGrayImageWithRadius(
                context,
                videoImgUrl,
                rivVideoImg.posterImageView,
                5
            )
            val rivAvatar = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
            // The avatar is the logged-in user's own head image, not the item author's; a missing
            // userInfo passes an empty URL.
            if (PreferenceHelper.isLoggedIn()) {
                val userInfo = PreferenceHelper.getUserInfo()
                GlideImageUtils.loadThumbnailUserHead(
                    context,
                    if (userInfo != null) userInfo.userHeadImg else "",
                    rivAvatar,
                    27
                )
            } else {
                rivAvatar.setImageResource(R.drawable.icon_user_head)
            }

            val rivVideoImgCover: JzvdStdEmpty = helper.getView(R.id.riv_video_img)
            rivVideoImgCover.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only items with objType 6 open the review detail; taps on other types do
                    // nothing.
                    if (item.objType == 6) {

                        val content = item.content
                        val reviewsId = content.reviewsId
                        ReviewDetailActivity.start(context, v, reviewsId)
                    }
                }

            })

            // The tag is set last, after every step has run, marking this holder as showing this
            // item.
            tvTime.tag = item
        }
    }

    /**
     * All registered child clicks are handled by the owning adapter with the holder, view and
     * item.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        productAdapter.onChildClick(helper, view, data)
    }
}
