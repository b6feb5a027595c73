/*
 * Shows a note's pictures as a paged banner with a page counter. A tap opens a full-screen viewer,
 * and a long press offers to save the pressed picture to the gallery. Saving runs as a chain:
 * permission check, Glide bitmap load, watermarking on a new thread, JPEG write to the public DCIM
 * folder, then a post back to the UI thread through the counter view. That post triggers a media
 * scan, closes the loading dialog and shows the saved path. The URL list, last bound note, counter
 * view and one loading dialog are fields shared by every banner page, and setImageHeight must be
 * called before binding.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PictureViewActivity;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.bean.PicListBean;
import com.obdetix.jiazhangbiji.utils.BitmapUtils;
import com.obdetix.jiazhangbiji.utils.Constants;
import com.obdetix.jiazhangbiji.utils.FileUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.CusConvenientBanner;
import com.obdetix.jiazhangbiji.view.dialog.LoadingDialog;
import com.obdetix.jiazhangbiji.view.dialog.SavePicDialog;
import com.wildma.pictureselector.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class NoteHeaderImgProvider extends BaseItemProvider<NoteRecommendBean> {

    /**
     * Shared by every page holder and handed to the viewer; it is cleared and refilled only when
     * convert sees a new item.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private CusConvenientBanner banner;
    private RelativeLayout rootLayout;
    private TextView countView;
    /**
     * Banner and page height in pixels; it stays 0 until setImageHeight is called.
     */
    private int imageHeight;
    private int permissionRequestCode = 21;
    /**
     * Last bound note; the save thread reads the author nickname from it when a save runs.
     */
    private NoteRecommendBean note;
    private LoadingDialog loadingDialog;

    /**
     * The factory in convert creates one holder per page. createView builds the ImageView, and
     * UpdateUI then binds that same view.
     */
    public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<PicListBean> {
        private ImageView imageView;
        private int imageHeight;

        public BannerHolder(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        @Override
        public View createView(final Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, final PicListBean picListBean) {
            // position is the page index, so the viewer opens on the tapped picture within the
            // full URL list.
            imageView.setOnClickListener(v -> PictureViewActivity.start(context, new View(context), picUrls, position));

            imageView.setOnLongClickListener(v -> {
                SavePicDialog savePicDialog = new SavePicDialog();
                // The dialog closes first. The save starts only if the storage permission check
                // passes; otherwise a toast explains the need.
                savePicDialog.setOnSaveListener(v1 -> {
                    savePicDialog.dismiss();
                    if (PermissionUtils.checkPermissionFirst(context, permissionRequestCode,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}
                    )) {

                        downloadAndSavePic(context, picListBean.getPic_url());
                    } else {
                        ToastUtils.showAppToast("家长笔记需要您授权使用读写手机存储，才可以继续使用功能。");
                    }

                });
                // The cast requires the page's context to be a FragmentActivity; any other context
                // throws ClassCastException.
                savePicDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                // Returning true reports the long press as consumed.
                return true;
            });
            GlideImageUtils.loadHeightThumbnailImage(context, picListBean.getPic_url(), imageView, imageHeight);
        }

    }

    /**
     * Does nothing if showLoading has never created the dialog.
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void downloadAndSavePic(Context context, String url) {
        // The loading dialog stays up until a failed or cleared load, a write error or the final
        // UI post dismisses it.
        showLoading(context);
        // 通过glide加载图片
        Glide.with(context)
                .asBitmap()
                .load(url).into(new CustomTarget<Bitmap>() {

            // A failed load and a cleared target both dismiss the dialog, so it does not stay on
            // screen when no bitmap arrives.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                dismissLoading();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

                dismissLoading();
            }

            @Override
            public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Decoding the watermark, drawing and writing the JPEG run on a new thread off the
                // UI thread; saveBitmapToGallery hands the result back to the UI thread.
                new Thread(() -> {
                    // Both bitmaps get the display density so the watermark is drawn at the same
                    // scale as the photo.
                    bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inScaled false loads the watermark at its pixel size, and the copy makes it
                    // a mutable ARGB_8888 bitmap.
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap waterMarkSrc = BitmapFactory.decodeResource(
                            context.getResources(),
                            R.drawable.icon_pic_watermark,
                            options).copy(Bitmap.Config.ARGB_8888, true);

                    waterMarkSrc.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    Bitmap finalBitmap = BitmapUtils.addWatermark(
                            context,
                            bitmap,
                            waterMarkSrc,
                            13,
                            30
                    );
                    // The author nickname is added only when the note, its details and its author
                    // info are all present; otherwise the bitmap with only the image watermark is
                    // saved.
                    if (note != null && note.getNoteDetailsBean() != null &&
                            note.getNoteDetailsBean().getAuthorInfo() != null) {
                        //加用户名
                        Bitmap finalBitmapWithUserName = BitmapUtils.addTextWatermark(context,
                                finalBitmap,
                                note.getNoteDetailsBean().getAuthorInfo().getUserNick(),
                                11,
                                context.getResources().getColor(R.color.white),
                                14,
                                15
                        );
                        saveBitmapToGallery(context, finalBitmapWithUserName);
                    } else {
                        saveBitmapToGallery(context, finalBitmap);
                    }
                }).start();
            }
        });
    }

    private void saveBitmapToGallery(Context context, Bitmap bitmap) {

        // Files go to the shared DCIM folder with a random UUID in the name, so repeated saves of
        // one picture do not overwrite each other.
        File dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        File file = new File(dirs, Constants.FILE_NAME_PREFIX + UUID.randomUUID() + ".jpg");
        //准备工作
        FileUtils.createFile(file);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            //压缩Bitmap并将其写入输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            //recycle
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dismissLoading();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            dismissLoading();
            return;
        }

        //扫描文件
        countView.post(() -> {
            Uri localUri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the new file so it shows up in
            // gallery apps.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
            dismissLoading();
            //显示信息
            ToastUtils.showAppToast("图片保存到: " + file.getPath());
        });

    }

    protected void showLoading(Context context) {
        // One dialog is created on first use and then reused, tied to the context of that first
        // call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_header_img;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final NoteRecommendBean item) {
        this.note = item;
        rootLayout = helper.getView(R.id.item_note_details_content_type3);
        // The tag holds the last item bound to this view, and an equal item skips the whole
        // rebind. The tag is set last, so only a completed bind marks the view.
        if (!item.equals(rootLayout.getTag())) {
            List<PicListBean> picList = item.getNoteDetailsBean().getPicList();
            picUrls.clear();
            for (int i = 0; i < picList.size(); i++) {
                picUrls.add(picList.get(i).getPic_url());
            }
            banner = helper.getView(R.id.item_note_details_banner);
            countView = helper.getView(R.id.item_note_details_count);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPageSelected(int i) {
                    // The counter shows a 1-based position, so page index 2 of 5 pictures reads
                    // 3/5.
                    countView.post(() -> {
                        countView.setText((i + 1) + "/" + picList.size());
                    });
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            rootLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // Height comes from setImageHeight, and the width fills the parent.
            layoutParams.height = imageHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            banner.setLayoutParams(layoutParams);
            // The factory makes a fresh BannerHolder per page, each with the height current at
            // bind time.
            banner.setPages(() -> new BannerHolder(imageHeight), picList);
            rootLayout.setTag(item);
        }
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
