/*
 * Binds a "long photo" note row: title, a three-line subtitle, a photo and word count line, a
 * preview image and the signed-in user's avatar. The shared fields come from
 * templateAdapter.bindFeedItem on every bind, while the rest is drawn only when the avatar view's
 * tag differs from the item. Taps on the listed child views are forwarded back to
 * templateAdapter.onChildClick.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import org.jetbrains.annotations.NotNull;

public class LongPhotoProvider extends BaseItemProvider<BeanFeedData> {

    private TemplateAdapter templateAdapter;
    private Context context;

    public LongPhotoProvider(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        // These ids are the children whose taps reach onChildClick below.
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.iv_comment, R.id.tv_nickname, R.id.tv_time);
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_long_photo;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanFeedData data) {

        // The common fields are refreshed before the tag check, so they update even when the rest
        // of the row is skipped.
        templateAdapter.bindFeedItem(helper, data);
        BeanFeedContent content = data.getContent();
        if (content == null) {
            return;
        }
        RoundedImageView riv = helper.getView(R.id.riv_com_user_pic);
        // The avatar view's tag records the item last drawn into this holder; a match means the
        // remaining views are already correct.
        if (data.equals(riv.getTag())) {
            return;
        }
        View tvContent = helper.getView(R.id.tv_content);
        tvContent.setVisibility(View.GONE);

        // With a null title the text view keeps whatever it showed before.
        if (content.getTitle() != null) {
            helper.setText(R.id.tv_title, content.getTitle());
        }

        ShowAllTextView tvSubTitle = helper.getView(R.id.tv_subtitle);
        tvSubTitle.setVisibility(ObjectUtils.isEmpty(data.getContent().getLongReviewContent()) ? View.GONE : View.VISIBLE);
        tvSubTitle.setMaxShowLines(3);
        tvSubTitle.setMyText(data.getContent().getLongReviewContent());
        // A note with 3 photos and 120 words shows "3张图片丨120个文字".
        helper.setText(R.id.tv_long_photo_top_info, content.getPhotoCount() + "张图片" + "丨" + content.getWordNum() + "个文字");

        // A note without a preview photo loads an empty address, which shows the default image.
        GlideImageUtils.loadThumbnailBigImageWithRadius(context, content.getPreviewPhoto() == null ? "" : content.getPreviewPhoto().getUrl(), (ImageView) helper.getView(R.id.riv_long_photo_img), 5, 200);
        // The avatar is the signed-in user's head image, not the note author's; a signed-in user
        // with no stored info passes an empty address.
        String headImg = "";
        if (PreferenceHelper.isLoggedIn()) {
            BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
            if (userInfo != null) {
                headImg = userInfo.getUserHeadImg();
            }

            GlideImageUtils.loadThumbnailUserHead(context, headImg, riv, 27);
        } else {
            riv.setImageResource(R.drawable.icon_user_head);
        }

        // The tag is written last, so a bind that ends early through the null-content return
        // leaves the row to be drawn on its next bind.
        riv.setTag(data);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanFeedData data, int position) {
        templateAdapter.onChildClick(helper, view, data);
    }
}
