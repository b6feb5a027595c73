/*
 * Full-screen image browser. start() sends a list of image URLs and a starting index. initWidget
 * reads them, initView builds a pager with one PictureViewFragment per URL and jumps to that
 * index, and the page listener keeps currentPosition and the "n/total" indicator in step. initView
 * uses the currentPosition and imageCount values set in initWidget, and initData uses the adapter
 * built in initView, so this order is needed. After the permission check passes, the download
 * button saves the image at currentPosition into DCIM through BitmapDownloader.
 */
package com.obdetix.jiazhangbiji.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.fragment.PictureViewFragment;
import com.obdetix.jiazhangbiji.network.BitmapDownloader;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.Constants;
import com.obdetix.jiazhangbiji.utils.FileUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.PhotoViewPager;
import com.wildma.pictureselector.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 大图浏览界面
 */
public class PictureViewActivity extends BaseActivity {

    public static final String EXTRA_IMAGES = "images";
    /**
     * start() stores the URL list under this key and initWidget reads it back.
     */
    public static final String EXTRA_HIGH_IMAGES = "highImages";
    public static final String EXTRA_POSITION = "position";

    private PhotoViewPager viewPager;
    private TextView indicatorView;
    private ImageView downloadView;
    private List<String> images;
    /**
     * Zero-based index of the visible page. onPageSelected writes it and saveCurrentImage reads
     * it.
     */
    private int currentPosition;
    /**
     * Snapshot of images.size() taken in initWidget and used as the total in the indicator text.
     */
    private int imageCount;
    private PictureAdapter adapter;
    private final int PERMISSION_REQUEST_CODE = 20;

    private void saveCurrentImage() {
        // Guards against an index past the end. With 3 images, a position of 3 returns here and
        // nothing is saved.
        if (currentPosition > images.size() - 1) {
            return;
        }
        File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A random UUID in each name means saving the same image again creates a new file instead
        // of overwriting the old one.
        File picture = new File(pictureDir, Constants.IMAGE_NAME_PREFIX + UUID.randomUUID() + ".jpg");
        // The target file exists before the download starts, which is why the error path deletes
        // it.
        FileUtils.createFile(picture);
        BitmapDownloader.getInstance().download(images.get(currentPosition), picture.getPath(), new BitmapDownloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(String filePath) {
                postToContentView(() -> {
                    Uri uri = Uri.fromFile(picture);
                    // Broadcasts a media-scanner request for the new file so it is indexed into
                    // the device media store.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(localIntent);
                    ToastUtils.show("图片保存到: " + picture.getPath());
                });
            }

            @Override
            public void onError(Exception e) {
                postToContentView(() -> {
                    // Removes the file created before the download so a failed save leaves nothing
                    // behind.
                    picture.delete();
                    ToastUtils.show("图片保存失败");
                });
            }
        });
    }

    private class PictureAdapter extends FragmentPagerAdapter {

        public PictureAdapter(@NonNull FragmentManager fm) {
            // With this behaviour only the fragment on screen reaches the resumed state; the
            // others stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps fragments it has created in the fragment manager, so
            // getItem runs only for positions that have no fragment yet.
            return PictureViewFragment.newInstance(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }

    public static void start(Context context, View v, List<String> highImages, int position) {
        // A second tap on the same view within 700 ms is ignored.
        if (ClickUtils.isFastClick(v, 700)) {// 防重复点击的多图片浏览
            return;
        }
        Intent intent = new Intent(context, PictureViewActivity.class);
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra(EXTRA_HIGH_IMAGES, (ArrayList<String>) highImages);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_view;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initWidget() {
        Intent intent = getIntent();
        images = intent.getStringArrayListExtra(EXTRA_HIGH_IMAGES);
        // A missing extra is treated as an empty list so that the later size() calls have a list
        // to work on.
        if (images == null) {
            images = new ArrayList<>();
        }
        currentPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        imageCount = images.size();
        // finish() does not return, so the rest of initialization still runs on the empty list.
        if (imageCount == 0) {
            finish();
        }
        SystemBarUtils.setDarkStatusBarIcons((Activity) context);
    }

    @Override
    protected void initData() {
        // adapter is created in initView, so this relies on initView having run first.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        downloadView.setOnClickListener(v -> {
            // saveCurrentImage runs only when the permission check returns true.
            if (PermissionUtils.checkPermissionFirst(PictureViewActivity.this, PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                saveCurrentImage();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Positions are zero-based and shown one-based: position 2 of 5 images reads
                // "3/5".
                indicatorView.setText((position + 1) + "/" + imageCount);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        viewPager = (PhotoViewPager) findViewById(R.id.vp_photo_content);
        indicatorView = (TextView) findViewById(R.id.tv_photo_indicator);
        downloadView = (ImageView) findViewById(R.id.iv_photo_download);
        adapter = new PictureAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        indicatorView.setText((currentPosition + 1) + "/" + imageCount);
    }
}
