/*
 * createView builds the page's ImageView and keeps it in imageView; UpdateUI then loads the
 * banner's image URL into that view with Glide, so createView has to run first.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.obdetix.jiazhangbiji.bean.BeanBannerInfo;

/**
 * One banner page: the banner's picture, cropped to fill the page.
 */
public class BannerHolderView implements Holder<BeanBannerInfo> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BeanBannerInfo data) {
        // Loads into the view made by the last createView call on this holder.
        Glide.with(context).load(data.getImgUrl()).into(imageView);
    }
}
