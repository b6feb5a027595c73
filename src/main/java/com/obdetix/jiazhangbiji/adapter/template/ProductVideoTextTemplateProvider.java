/*
 * Binds the product row with view type 4: an inline video player with a cover image and a
 * countdown of the remaining time, plus title, subtitle and description. The first static list
 * entry is the video URL; it is queued for preloading at the holder's position and set on the
 * JzvdStdEmpty player. The cover comes from the bean's video thumbnail URL. Clicks on the row and
 * on the player both log a Umeng click_pdContent event and open the deep link, unless its type
 * parameter is "5". No Zhuge event is sent for this row.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductVideoTextTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;
    private int imageWidth;
    private int imageHeight;

    public ProductVideoTextTemplateProvider(Context context) {
        this.context = context;
        imageWidth = DisplayUtils.dpToPx(335.0F);
        // This uses the same 335:280 integer ratio as the image-text row: 1005 px wide gives 840
        // px high.
        imageHeight = imageWidth * 280 / 335;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_viedo_text;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductItemBean data) {
        if (data != null) {
            // The frame size goes on the rcv_video view, while the player and its cover use
            // riv_video_img.
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rcv_video).getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            // The preload task is tied to the holder's current layout position. The URL is read
            // from index 0 without a size check, so each item needs at least one entry.
            PreloadManager.getInstance(AppUtils.getApplication()).addPreloadTask(data.getStaticList().get(0),
                    helper.getLayoutPosition());
            JzvdStdEmpty view = helper.getView(R.id.riv_video_img);
            //显示播放按钮
            view.startButton.setVisibility(View.VISIBLE);
            view.startButton.setImageResource(R.drawable.icon_video);
            view.changeStartButtonSize(DisplayUtils.dpToPx(45.0F));
            view.setUp(data.getStaticList().get(0));
            // The time label is hidden on each bind and shown only after the player reports
            // progress, so a reused holder does not show the previous video's time.
            helper.getView(R.id.tv_template_video_time).setVisibility(View.INVISIBLE);
            // The label shows totalTime − currentTime. For example, a total of 90 and a current
            // time of 30 pass 60 to formatMinuteSecond. The lambda captures this helper, so it
            // writes to the holder bound here.
            view.setOnProgressListener((progress, currentTime, totalTime) -> {
                helper.getView(R.id.tv_template_video_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_template_video_time, DateUtils.formatMinuteSecond(Long.valueOf(totalTime - currentTime)));
            });
            String previewPhoto = data.getVideoThumbUrl();
            // CENTER_CROP fills the cover frame and trims the thumbnail instead of leaving empty
            // bands.
            view.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageUtils.loadThumbnailBigImage(context, previewPhoto, view.thumbImageView, 335);
            helper.setText(R.id.tv_subtitle, data.getTitle());
            helper.setText(R.id.tv_title, data.getSubTitle());
            helper.setText(R.id.tv_image_text_desc, data.getDesc());
            helper.getView(R.id.ll_root).setOnClickListener(v -> {
                if (!ParagraphTextUtils.isEmpty(data.getDeepLink())) {
                    if (!"5".equals(Uri.parse(data.getDeepLink()).getQueryParameter("type"))) {
                        Map mapUmeng = new HashMap();
                        mapUmeng.put("deep_link", data.getDeepLink());
                        Analytics.onUmengEventObject(context, "click_pdContent", mapUmeng);
                        UriRouter.openUri(context, v, Uri.parse(data.getDeepLink()));
                    }
                }
            });
            // A click listener makes the player view clickable, so its taps no longer reach the
            // row listener. The same link routing is therefore repeated here.
            helper.getView(R.id.riv_video_img).setOnClickListener(v -> {
                if (!ParagraphTextUtils.isEmpty(data.getDeepLink())) {
                    if (!"5".equals(Uri.parse(data.getDeepLink()).getQueryParameter("type"))) {
                        Map mapUmeng = new HashMap();
                        mapUmeng.put("deep_link", data.getDeepLink());
                        Analytics.onUmengEventObject(context, "click_pdContent", mapUmeng);
                        UriRouter.openUri(context, v, Uri.parse(data.getDeepLink()));
                    }
                }
            });
        }
    }
}
