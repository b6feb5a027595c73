/*
 * Binds a video feed item. It queues the video URL for preloading, prepares the player view with a
 * start button, sizes the player by orientation, loads a rounded thumbnail and sets the viewer's
 * avatar. The remaining-time label starts invisible, and VideoProgressListener reveals it once
 * playback reports progress. When videoInfo is null, only the common fields from the parent
 * adapter are bound.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.utils.AppUtils
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.video.cache.PreloadManager
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty
import com.obdetix.jiazhangbiji.view.RoundedImageView

class RepositoryVideoProvider(private val noteInfoAdapter: RepositoryInfoAdapter) : BaseItemProvider<BeanFeedContent>() {

    override val itemViewType: Int
        get() = 8

    override val layoutId: Int
        get() = R.layout.item_template_video

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        noteInfoAdapter.bindCommonViews(helper, item)
        val largePhoto = DisplayUtils.dpToPxWithContext(context, 200f)
        val smallPhoto = DisplayUtils.dpToPxWithContext(context, 150f)
        val videoInfo = item.videoInfo
        if (videoInfo != null) {
            // The preload task is keyed by the URL together with the holder's current layout
            // position.
            PreloadManager.getInstance(AppUtils.getApplication()).addPreloadTask(videoInfo.videoUrl, helper.layoutPosition)
            val videoView = helper.getView<JzvdStdEmpty>(R.id.riv_video_img)
            videoView.startButton.visibility = View.VISIBLE
            videoView.startButton.setImageResource(R.drawable.icon_video)
            videoView.changeStartButtonSize(DisplayUtils.dpToPx(30f))
            videoView.setUp(videoInfo.videoUrl)
            // INVISIBLE rather than GONE keeps the label's space reserved until the progress
            // callback shows it.
            helper.getView<TextView>(R.id.tv_template_video_time).visibility = View.INVISIBLE
            // A new listener tied to this holder is attached on each bind, so progress updates
            // write to this row's label.
            videoView.setOnProgressListener(VideoProgressListener(helper))
            val width = videoInfo.videoWidth
            val height = videoInfo.videoHeight
            val layoutParam = helper.getView<JzvdStdEmpty>(R.id.riv_video_img).layoutParams
            // Unlike the one-photo provider, a square video takes the portrait size: 1920x1080
            // gives 200 by 150 dp, while both 1080x1080 and 1080x1920 give 150 by 200.
            if (width == 0f || height == 0f) {
                //没有传递宽高，默认大的宽度，小的高度
                layoutParam.width = largePhoto
                layoutParam.height = smallPhoto
            } else if (width > height) {
                //横图，宽大于高
                layoutParam.width = largePhoto
                layoutParam.height = smallPhoto
            } else {
                //竖图或方图，宽小于等于高
                layoutParam.width = smallPhoto
                layoutParam.height = largePhoto
            }
            val url = videoInfo.videoThumbUrl
            val image = videoView.thumbImageView
            image.scaleType = ImageView.ScaleType.CENTER_CROP  //等比例放大裁剪图片的最大尺寸，图片内容不会被拉伸变形，直至填充图片容器
            // The params are set back on the player view explicitly, so the new size is applied.
            videoView.layoutParams = layoutParam
            GlideImageUtils.loadGrayImageWithRadius(context, url, videoView.thumbImageView, 5)
            val rivComUserPic = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
            if (PreferenceHelper.isLoggedIn()) {
                val userInfo = PreferenceHelper.getUserInfo()
                GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", rivComUserPic, 27)
            } else {
                rivComUserPic.setImageResource(R.drawable.icon_user_head)
            }
            // Tapping the player opens the note details with source 1 rather than playing inline;
            // the context must be an Activity for the cast to succeed.
            helper.getView<JzvdStdEmpty>(R.id.riv_video_img)
                .setOnClickListener { v -> NewNoteDetailsActivity.startWithSource(context as Activity, v, item.noteId, 1) }
        }
    }

}
