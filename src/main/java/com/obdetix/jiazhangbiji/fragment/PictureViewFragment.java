/*
 * Shows one image full screen from the URL passed in its arguments. initParams stores the URL, and
 * initView shows a thumbnail and a loading GIF, then loads the full bitmap with Glide and hands it
 * to one of two zoomable views depending on its aspect ratio. Tapping the thumbnail or either
 * zoomable view finishes the host activity.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.PinchImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 大图查看
 */
public class PictureViewFragment extends BaseFragment {
    /**
     * Argument key written by newInstance and read by initParams.
     */
    public static final String HIGH_IMAGES = "highImages";
    public static final String IMAGES = "images";

    private ImageView thumbnail;
    private PinchImageView pinchImage;
    private SubsamplingScaleImageView bigImage;
    private GifImageView loadingGif;
    /**
     * Set by initParams from the arguments and read by initView to load both the thumbnail and the
     * full bitmap.
     */
    private String imageUrl;

    @org.jetbrains.annotations.NotNull
    public static PictureViewFragment newInstance(String url) {
        PictureViewFragment photoViewerFragment = new PictureViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HIGH_IMAGES, url);
        photoViewerFragment.setArguments(bundle);
        return photoViewerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_viewer_fragment;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initView() {
        thumbnail = (ImageView) findViewById(R.id.iv_photo_viewer_thumbnail);
        pinchImage = (PinchImageView) findViewById(R.id.iv_photo_viewer_image);
        bigImage = (SubsamplingScaleImageView) findViewById(R.id.iv_photo_viewer_big_image);
        loadingGif = (GifImageView) findViewById(R.id.gif_look_loading);
        bigImage.setMinimumScaleType(3);
        // The subsampling view zooms from 1x up to 10x.
        bigImage.setMinScale(1.0f);
        bigImage.setMaxScale(10.0f);
        // With no URL the thumbnail is skipped, while the loading GIF is still shown.
        if (imageUrl != null) {
            GlideImageUtils.loadBigImageNoTransform(activity, imageUrl, thumbnail);
        }
        loadingGif.setVisibility(View.VISIBLE);

        // 加载大图
        Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Once the bitmap arrives, the thumbnail and loading GIF are hidden before
                        // one of the two views is shown.
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        thumbnail.setVisibility(View.GONE);
                        loadingGif.setVisibility(View.GONE);
                        //原图的比例
                        if ((float) imageWidth / imageHeight <= 5 && (float) imageHeight / imageWidth <= 5) {
                            pinchImage.setVisibility(View.VISIBLE);
                            bigImage.setVisibility(View.GONE);
                            pinchImage.setImageBitmap(resource);
                        } else {
                            pinchImage.setVisibility(View.GONE);
                            bigImage.setVisibility(View.VISIBLE);
                            bigImage.setImage(ImageSource.bitmap(resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure only the GIF is hidden, so the thumbnail stays on screen.
                        loadingGif.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    @Override
    protected void initListener() {
        // Each of the three views closes the screen on tap.
        thumbnail.setOnClickListener(v -> {
            activity.finish();
        });
        pinchImage.setOnClickListener(v -> {
            activity.finish();
        });
        bigImage.setOnClickListener(v -> {
            activity.finish();
        });
    }

    @Override
    protected void initParams() {
        // Reads the URL stored under HIGH_IMAGES by newInstance.
        imageUrl = getArguments().getString(HIGH_IMAGES);
    }

    @Override
    protected void initData() {

    }
}
