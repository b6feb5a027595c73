/*
 * Static helpers shared across screens. One group starts the system camera for photos or videos.
 * At API 29 the camera writes into a MediaStore row; at other levels it writes into a temp file
 * that is handed to the caller through FileCallback. After capture, buildPhotoFromFile or
 * buildPhotoFromUri turns the result into a Photo and asks the media scanner to index it. Other
 * helpers transcode video down to at most 1080 pixels wide at a fixed bitrate tier, filter out
 * repeated taps using shared static click state, open a deep link found in the clipboard, and bind
 * author badges, child info and clickable @mentions onto views.
 */
package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.utils.media.DurationUtils;
import com.huantansheng.easyphotos.utils.media.MediaScannerConnectionUtils;
import com.huantansheng.easyphotos.utils.uri.UriUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanFlagStyle;
import com.obdetix.jiazhangbiji.bean.MentionedUsersBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.UserSubDescBean;
import com.obdetix.jiazhangbiji.view.ChildrenTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiscUtils {
    /**
     * Time in milliseconds of the last tap that was let through. Both isRepeatedTap and
     * isRepeatedTapInContext read and write it, so a tap accepted by one also starts the window
     * for the other.
     */
    private static long lastClickTime;
    //  各挡位对应的码率，单位 bps
    private static int[] BITRATES = new int[]{500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000};
    /**
     * Holds getClass().toString() of the context seen on the last call to isRepeatedTapInContext.
     * It is compared by class, so two instances of the same activity share one window.
     */
    private static String lastContextClassName;

    /**
     * Nothing is routed when the url is blank according to ParagraphTextUtils.isBlank. Exceptions
     * from parsing or routing are printed and swallowed, so the caller gets no failure signal.
     */
    public static void openUrl(Context context, View view, String url) {
        try {
            if (ParagraphTextUtils.isBlank(url)) return;
            UriRouter.openUri(context, view, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the temp file before the camera is launched, so the caller can keep it and read it
     * back in onActivityResult. It is only called on the file-based path, not at API 29.
     */
    public static interface FileCallback {
        void onFileReady(File file);
    }

    /**
     * 打开系统相机拍照。
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     * @return 拍照后图片的输出路径uri，用于在onActivityResult方法中获取拍照后的图片地址
     */
    public static Uri startImageCapture(Activity activity, int requestCode, FileCallback fileCallback) {
        // Goes ahead if some activity handles ACTION_IMAGE_CAPTURE or the device reports any
        // camera. Otherwise it shows a toast and returns null.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null || activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Only exactly API 29 uses a MediaStore uri; every other level, lower or higher, uses
            // a temp file. On this branch fileCallback is not called, so the returned uri is the
            // only handle to the result.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                Uri imageUri = createImageUri(activity);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The grant flags let the camera app read and write a uri that this app owns.
                // EXTRA_OUTPUT tells the camera to write there instead of returning a thumbnail.
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(captureIntent, requestCode);
                return imageUri;
            } else {
                // The file already exists on disk, created by createTempFile. A null here means
                // that call failed with an IOException.
                File imageOutputFile = getImageOutputFile(activity);
                if (imageOutputFile != null && imageOutputFile.isFile()) {
                    // fileCallback must be non-null on this path. It is invoked before
                    // startActivityForResult.
                    fileCallback.onFileReady(imageOutputFile);
                    Uri imageUri = UriUtils.getUri(activity, imageOutputFile);
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 将文件路径转为uri，用于传递照片路径
                    activity.startActivityForResult(captureIntent, requestCode);
                    return imageUri;
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.camera_temp_file_error_easy_photos, Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.msg_no_camera_easy_photos, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * 打开系统相机录像。
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     * @return 拍照后视频的输出路径uri，用于在onActivityResult方法中获取拍照后的视频地址
     */
    public static Uri startVideoCapture(Activity activity, int requestCode, FileCallback fileCallback) {
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Same flow as startImageCapture, but records video; the API 29 row goes under Movies.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null || activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                Uri videoUri = createVideoUri(activity);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(captureIntent, requestCode);
                return videoUri;
            } else {
                // The temp file uses the .mp4 suffix. buildPhotoFromFile later uses that suffix to
                // tell this file apart from an image.
                File videoOutputFile = getVideoOutputFile(activity);
                if (videoOutputFile != null && videoOutputFile.isFile()) {
                    fileCallback.onFileReady(videoOutputFile);
                    Uri videoUri = UriUtils.getUri(activity, videoOutputFile);
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);// 将文件路径转为uri，用于传递视频路径
                    activity.startActivityForResult(captureIntent, requestCode);
                    return videoUri;
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.camera_temp_file_error_easy_photos, Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.msg_no_camera_easy_photos, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public static void transcodeVideo(Context context, String sourcePath, String targetPath, PLVideoSaveListener saveListener) {
        // With an empty source path the method only shows a toast; saveListener is never called.
        if (TextUtils.isEmpty(sourcePath)) {
            ToastUtils.showShortToast("请先选择转码文件！");
            return;
        }
        PLShortVideoTranscoder transcoder =
                new PLShortVideoTranscoder(context, sourcePath, targetPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int height;
        int width;
        try {
            // If setDataSource throws, or a dimension key is missing, the exception leaves this
            // method after the retriever is released. parseInt on a null metadata value throws
            // NumberFormatException.
            retriever.setDataSource(sourcePath);
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } finally {
            try {
                // Release sits in finally so the retriever is freed even when reading the size
                // fails. A failure during release is only printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 宽度限制 1080
        if (width > 1080) {
            // The height is scaled by the same ratio, multiplying before dividing to keep integer
            // precision. For 1920x1080, height becomes 1080*1080/1920 = 607 and width becomes
            // 1080. A portrait 1080x1920 is left as it is, because its width is not above 1080.
            height = height * 1080 / width;
            width = 1080;
        }

        // Index 6 of the nine-entry table selects 2500 * 1000 = 2,500,000 bps.
        int bitrate = MiscUtils.getBitrate(6);
        transcoder.transcode(width, height, bitrate, false, saveListener);
    }

    private static File getImageOutputFile(Context context) {
        // Fallback chain: the public Pictures directory; if that is null, DCIM/Camera under the
        // external storage root; if neither exists nor can be created, the app's external files
        // directory, then its internal files directory, and finally /data/data/<package>/cache/.
        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (outputDir == null) {
            outputDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }

        // mkdirs is only tried when the path is not already a directory, thanks to short-circuit
        // evaluation.
        if (!outputDir.isDirectory() && !outputDir.mkdirs()) {
            outputDir = context.getExternalFilesDir(null);
            if (outputDir == null || !outputDir.exists()) {
                outputDir = context.getFilesDir();
                if (outputDir == null || !outputDir.exists()) {
                    outputDir = context.getFilesDir();
                    if (outputDir == null || !outputDir.exists()) {
                        //虚拟储存，相机缓存
                        String rootDir = File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "cache" + File.separator;
                        outputDir = new File(rootDir);
                        if (!outputDir.exists()) {
                            outputDir.mkdirs();
                        }
                    }
                }
            }
        }
        File tmp = null;
        try {
            // Creates an empty file with a unique name that starts with "IMG" and ends with
            // ".jpg". The method returns null if creation throws.
            tmp = File.createTempFile("IMG", ".jpg", outputDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    private static File getVideoOutputFile(Context context) {
        // Same directory fallback chain as getImageOutputFile.
        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (outputDir == null) {
            outputDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }

        if (!outputDir.isDirectory() && !outputDir.mkdirs()) {
            outputDir = context.getExternalFilesDir(null);
            if (outputDir == null || !outputDir.exists()) {
                outputDir = context.getFilesDir();
                if (outputDir == null || !outputDir.exists()) {
                    outputDir = context.getFilesDir();
                    if (outputDir == null || !outputDir.exists()) {
                        //虚拟储存，相机缓存
                        String rootDir = File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "cache" + File.separator;
                        outputDir = new File(rootDir);
                        if (!outputDir.exists()) {
                            outputDir.mkdirs();
                        }
                    }
                }
            }
        }
        File tmp = null;
        try {
            // Uses the same "IMG" prefix as images, so only the ".mp4" suffix marks the file as a
            // video.
            tmp = File.createTempFile("IMG", ".mp4", outputDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    private static Uri createImageUri(Context context) {
        // DISPLAY_NAME is the current time in milliseconds. insert reserves a row in the external
        // images collection and returns its uri, which is used as the camera's output target.
        ContentValues mContentValues = new ContentValues();
        // 设置文件名
        mContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        // RELATIVE_PATH only exists from API 29 on. startImageCapture calls this method only at
        // API 29, so from there the branch always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mContentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        // 设置文件类型
        mContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        // 执行insert操作，向系统文件夹中添加文件
        return context.getContentResolver().insert(MediaStore.Images.Media.getContentUri("external"), mContentValues);
    }

    private static Uri createVideoUri(Context context) {
        // Video counterpart of createImageUri, filed under Movies with MIME type video/mp4.
        ContentValues mContentValues = new ContentValues();
        // 设置文件名
        mContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mContentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        }
        // 设置文件类型
        mContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // 执行insert操作，向系统文件夹中添加文件
        return context.getContentResolver().insert(MediaStore.Video.Media.getContentUri("external"), mContentValues);
    }

    private static int getBitrate(int index) {
        // There is no bounds check: an index outside 0..8 throws ArrayIndexOutOfBoundsException.
        // The table rises from 500,000 to 8,000,000 bps.
        return BITRATES[index];
    }

    public static int isKnownMimeType(String url) {
        // Returns 1 when the JDK's file-name map knows a content type for the string's extension,
        // and 0 otherwise. It is an int, not a boolean.
        return URLConnection.getFileNameMap().getContentTypeFor(url) != null ? 1 : 0;
    }

    private static Photo queryPhoto(Activity activity, Uri uri) {
        // Returns null when the resolver gives no cursor, and also when the cursor has no rows.
        // Only the first row is read.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        Photo photo = null;
        if (cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            // DATE_MODIFIED is stored in seconds. buildPhotoFromFile divides lastModified by 1000
            // so both paths use the same unit.
            long dateTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            String mineType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            // The duration argument is fixed at 0 here.
            photo = new Photo(name, uri, path, dateTime, width, height, size, 0, mineType);
        }
        cursor.close();
        return photo;
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Reads the FLAG_DEBUGGABLE bit from the app's ApplicationInfo. Any exception leaves
            // the result false.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ex) {
        }
        return debuggable;
    }

    public static boolean isRepeatedTap() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // A tap within 500 ms of the last accepted tap is rejected, and the timestamp is not
        // moved. For example, with an accepted tap at 1000, a tap at 1300 is rejected (300 ms) and
        // one at 1600 is accepted (600 ms). A zero or negative interval counts as a fresh tap.
        if (0 < timeInterval && timeInterval < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 防止连续点击图片，跳转到上下文的一个页面
     */
    public static boolean isRepeatedTapInContext(Context context) {
        // When the context class differs from the last one seen, lastClickTime is reset to 0, so
        // the first tap on a new page always passes.
        if (lastContextClassName != null
                && lastContextClassName.equals(context.getClass().toString())) {
            //this is repeated context ,check the litter time
        } else {
            //a new context capture ,cant tap
            //here need update the last context class name
            lastContextClassName = context.getClass().toString();
            lastClickTime = 0;
        }
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // On the same page the window is 200 ms, using the lastClickTime that isRepeatedTap also
        // writes.
        if (0 < timeInterval && timeInterval < 200) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 当前activity是否是被全屏显示
     *
     * @param activity 当前activity
     * @return true 是全屏 false 非全屏
     */
    public static boolean isFullScreen(Activity activity) {
        int screen_status = activity.getWindow().getAttributes().flags;
        // Only the FLAG_FULLSCREEN bit of the window's layout attributes is checked.
        return (screen_status & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 重命名相机生成的文件，并据此构建 Photo
     */
    public static Photo buildPhotoFromFile(Activity activity, File imageFile) {
        // Produces names such as IMG_yyyyMMdd_HH_mm_ss.jpg and video_yyyyMMdd_HH_mm_ss.mp4, which
        // are unique only to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault());
        Uri capturedItemUri = null;
        long duration = 0;
        // The branch is chosen by FileUtils.isImageFile on the file name. Any file it does not
        // treat as an image is handled as a video.
        if (FileUtils.isImageFile(imageFile.getName())) {
            String fileName = String.format("IMG_%s.jpg", sdf.format(new Date()));
            File copyFile = new File(imageFile.getParentFile(), fileName);
            // The rename only happens when the target name is free and renameTo succeeds.
            // Otherwise the temp file keeps its name; two captures in the same second leave the
            // second under its temp name. The fields below describe whichever file remains.
            if (!copyFile.exists()) {
                if (imageFile.renameTo(copyFile)) {
                    imageFile = copyFile;
                }
            }

            /**
             * 直接从文件中获取图片信息。
             */
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds decodes only the header: outWidth, outHeight and outMimeType are
            // filled in, and no bitmap is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

            MediaScannerConnectionUtils.refresh(activity, imageFile);
            capturedItemUri = UriUtils.getUri(activity, imageFile);   //把File类型路径转化成Uri类型

            // lastModified is in milliseconds; dividing by 1000 gives seconds.
            return new Photo(imageFile.getName(), capturedItemUri, imageFile.getAbsolutePath(), imageFile.lastModified() / 1000, options.outWidth, options.outHeight, imageFile.length(), DurationUtils.getDuration(imageFile.getAbsolutePath()), options.outMimeType);
        } else {
            String fileName = String.format("video_%s.mp4", sdf.format(new Date()));
            File copyFile = new File(imageFile.getParentFile(), fileName);
            // 同拍照流程
            if (!copyFile.exists()) {
                if (imageFile.renameTo(copyFile)) {
                    imageFile = copyFile;
                }
            }

            PLMediaFile mediaFile = new PLMediaFile(imageFile.getAbsolutePath());
            // The duration is truncated to whole seconds and raised to at least 1. For example, an
            // 800 ms clip gives 0, which becomes 1. The MIME field is set to the literal "video".
            duration = mediaFile.getDurationMs() / 1000;
            if (duration == 0) duration = 1;
            MediaScannerConnectionUtils.refresh(activity, imageFile);
            capturedItemUri = UriUtils.getUri(activity, imageFile);   //把File类型路径转化成Uri类型

            return new Photo(imageFile.getName(), capturedItemUri, imageFile.getAbsolutePath(), imageFile.lastModified() / 1000, mediaFile.getVideoWidth(), mediaFile.getVideoHeight(), imageFile.length(), duration, "video");
        }
    }

    public static Photo buildPhotoFromUri(Activity activity, Uri uri) {
        // Returns null when queryPhoto finds no row. Otherwise it asks the scanner to index the
        // file at the path read from DATA.
        Photo photo = queryPhoto(activity, uri);
        if (photo == null) {
            return null;
        } else {
            MediaScannerConnectionUtils.refresh(activity, new File(photo.path));
        }
        return photo;
    }

    public static void bindChildren(List<BeanChildInfo> childInfoList, ChildrenTextView tvChild1, ChildrenTextView tvChild2) {
        // A null or empty list hides both views. One child shows only the first view. Two or more
        // fill both views from the first two entries and ignore the rest.
        if (childInfoList != null && childInfoList.size() > 0) {
            if (childInfoList.size() == 1) {
                tvChild1.setVisibility(View.VISIBLE);
                tvChild2.setVisibility(View.GONE);
                tvChild1.setChildren(childInfoList.get(0));
            } else {
                tvChild1.setVisibility(View.VISIBLE);
                tvChild2.setVisibility(View.VISIBLE);
                tvChild1.setChildren(childInfoList.get(0));
                tvChild2.setChildren(childInfoList.get(1));
            }
        } else {
            tvChild1.setVisibility(View.GONE);
            tvChild2.setVisibility(View.GONE);
        }
    }

    public static void bindChildAvatars(Context context,ArrayList<BeanChildInfo> childInfos, BaseViewHolder holder) {
        LinearLayout llChild1  = (LinearLayout)holder.getView(R.id.ll_child_1);
        LinearLayout llChild2 = (LinearLayout)holder.getView(R.id.ll_child_2);
        LinearLayout llChild3 = (LinearLayout)holder.getView(R.id.ll_child_3);
        // All three rows are hidden first, so a reused holder does not keep rows from an earlier
        // bind.
        llChild1.setVisibility(View.GONE);
        llChild2.setVisibility(View.GONE);
        llChild3.setVisibility(View.GONE);
        if (ObjectUtils.isNotEmpty(childInfos)) {
            ArrayList<BeanChildInfo>  selectedChildList = new ArrayList<>();
            for(BeanChildInfo childInfo : childInfos){
                // Only children whose checkStatus is 1 are shown. At most three of them are shown,
                // in list order.
                if(childInfo.getCheckStatus() == 1){
                    selectedChildList.add(childInfo);
                }
            }
            RoundedImageView ivAvatar1 = holder.getView(R.id.iv_child_avatar_1);
            RoundedImageView ivAvatar2 = holder.getView(R.id.iv_child_avatar_2);
            RoundedImageView ivAvatar3 = holder.getView(R.id.iv_child_avatar_3);
            int degree = 25;//头像的角度
            for (int i = 0; i < selectedChildList.size(); i++) {
                if (i == 0) {
                    llChild1.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadThumbnailUserHead(context, selectedChildList.get(i).getChildHeadImg(), ivAvatar1,degree);
                } else if (i == 1) {
                    llChild2.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadThumbnailUserHead(context, selectedChildList.get(i).getChildHeadImg(), ivAvatar2,degree);
                } else if (i == 2) {
                    llChild3.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadThumbnailUserHead(context, selectedChildList.get(i).getChildHeadImg(), ivAvatar3,degree);
                }
            }
        }
    }


    /**
     * 判断剪切板是否有口令，如果有则打开链接
     */
    public static void checkPendingDeepLink(View view, Context context) {
        //延迟 500ms 执行
        if (view != null) {
            view.postDelayed(() -> {
                String commandCode = ClipboardUtils.getClipboardTextOrNull(context);
                if (ParagraphTextUtils.isBlank(commandCode)) return;
                if (commandCode.contains("xnote://open?")) {
                    Uri uri = Uri.parse(commandCode);
                    // With type=0 the method returns before routing, so the clipboard is also left
                    // as it is.
                    if ("0".equals(uri.getQueryParameter("type"))) {  //type 为 0 时不跳转
                        return;
                    }
                    UriRouter.openUri(context, null, uri);
                    // The clipboard is cleared after routing, so the same link does not open again
                    // on a later check.
                    ClipboardUtils.clearClipboard();
                }
            }, 500);
        }
    }

    public static void setReplyMentionText(Context context, TextView tvContent, String replyName, String content, List<MentionedUsersBean> mentionedUsersList) {
        // The text is "回复 " + replyName + " " + content. For example, replyName "Ann" with content
        // "hi @Bob" gives "回复 Ann hi @Bob", where "@Bob" spans indices 10 to 14.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // ClickableSpan only receives taps with LinkMovementMethod; the transparent highlight
        // hides the pressed background.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        if (ObjectUtils.isNotEmpty(replyName)) {
            builder.append("回复 ").append(replyName).append(" ");
        }
        builder.append(content);
        if (ObjectUtils.isNotEmpty(mentionedUsersList)) {
            for (final MentionedUsersBean mentionedUser : mentionedUsersList) {
                if (ObjectUtils.isNotEmpty(mentionedUser.getUserId())) {
                    // An id of "0" gets no link.
                    if(mentionedUser.getUserId().equals("0")) continue;
                    if(ObjectUtils.isNotEmpty(mentionedUser.getUserNick())) {
                        String nick = "@" + mentionedUser.getUserNick().trim();
                        // Only the first occurrence of "@nick" in the full text, prefix included,
                        // gets the span. Later repeats of the same name stay plain.
                        int nickIndex = builder.toString().indexOf(nick);
                        if (nickIndex != -1) {
                            builder.setSpan(
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            PersonalCenterActivity.startFromView(context, view, String.valueOf(mentionedUser.getUserId()));
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            // Mention links are drawn in #0069E3 with no
                                            // underline.
                                            ds.setColor(Color.parseColor("#0069E3"));
                                            ds.setUnderlineText(false);;
                                        }
                                    }
                                    , nickIndex
                                    , nickIndex + nick.length()
                                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        if(ObjectUtils.isNotEmpty(replyName)) {
            // The gray span covers characters 0 to 2, which is just "回复", so the name keeps the
            // default color.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(builder);

    }

    public static void setMentionText(Context context, TextView tvContent, String content, List<MentionedUsersBean> mentionedUsersList) {
        // A null replyName means no prefix and no gray span.
        setReplyMentionText(context,tvContent,null,content,mentionedUsersList);
    }

    /**
     * The author's userSubDesc.type decides which of the name plate, child views and bio are
     * shown. Type 0 hides all of them. Type 1 shows the name plate unless honorType is 1. Type 2
     * shows children through bindChildren. Any other type shows the bio. An exception, for example
     * from a null userSubDesc or info, is printed and leaves the views as they were.
     */
    public static void bindAuthorBadge(Context context, NoteDetailsBean detailBean, LinearLayout llNamePlate, TextView tvNamePlate
            , ImageView ivNamePlate, ChildrenTextView tvChild1, ChildrenTextView tvChild2, TextView tvBio) {
        try {
            if (detailBean==null || detailBean.getAuthorInfo() == null) return;
            UserSubDescBean userSubDesc = detailBean.getAuthorInfo().getUserSubDesc();
            BeanFlagStyle beanFlagStyle = userSubDesc.getInfo();
            int type = userSubDesc.getType();
            if (type == 0) {
                //没有旗标
                llNamePlate.setVisibility(View.GONE);
                tvChild1.setVisibility(View.GONE);
                tvChild2.setVisibility(View.GONE);
                tvBio.setVisibility(View.GONE);
            } else if (type == 1) {
                //图标类型
                llNamePlate.setVisibility(View.VISIBLE);
                tvChild1.setVisibility(View.GONE);
                tvChild2.setVisibility(View.GONE);
                tvBio.setVisibility(View.GONE);
                //1 无展示
                if (beanFlagStyle.getHonorType() == 1) {
                    llNamePlate.setVisibility(View.GONE);
                } else {
                    llNamePlate.setVisibility(View.VISIBLE);
                    // honorType 2 selects the daren icon and c_ed4a22 text and leaves the plate
                    // unselected. Every other value shown here selects the plate with the star
                    // icon and c_111111 text.
                    llNamePlate.setSelected(beanFlagStyle.getHonorType() != 2);
                    tvNamePlate.setText(beanFlagStyle.getHonorTitle());
                    ivNamePlate.setBackgroundResource(beanFlagStyle.getHonorType() == 2 ? R.drawable.icon_nameplate_daren : R.drawable.icon_nameplate_star);
                    tvNamePlate.setTextColor(beanFlagStyle.getHonorType() == 2 ? context.getResources().getColor(R.color.c_ed4a22) : context.getResources().getColor(R.color.c_111111));
                }
            } else if(type == 2) {
                //宝宝头像
                tvBio.setVisibility(View.GONE);
                llNamePlate.setVisibility(View.GONE);
                List<BeanChildInfo> childList = beanFlagStyle.getChildInfo();
                bindChildren(childList,tvChild1,tvChild2);
            }else{
                //其它类型显示用户简介
                tvBio.setVisibility(View.VISIBLE);
                tvChild1.setVisibility(View.GONE);
                tvChild2.setVisibility(View.GONE);
                llNamePlate.setVisibility(View.GONE);
                tvBio.setText(detailBean.getAuthorInfo().getUserBio());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDarenBadge(int userCommunityLevel, ImageView ivLevel) {
        // Level 2 shows the daren icon and level 3 the star icon. Every other level hides the
        // view.
        if (userCommunityLevel == 1) {
            ivLevel.setVisibility(View.GONE);
        } else if (userCommunityLevel == 2 || userCommunityLevel == 3) {
            ivLevel.setVisibility(View.VISIBLE);
            ivLevel.setBackgroundResource(userCommunityLevel == 2 ? R.drawable.icon_daren : R.drawable.icon_star);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
    }

    public static void setSmallDarenBadge(int userCommunityLevel, ImageView ivLevel) {
        // Same mapping as setDarenBadge, using the small icons.
        if (userCommunityLevel == 1) {
            ivLevel.setVisibility(View.GONE);
        } else if (userCommunityLevel == 2 || userCommunityLevel == 3) {
            ivLevel.setVisibility(View.VISIBLE);
            ivLevel.setBackgroundResource(userCommunityLevel == 2 ? R.drawable.icon_daren_small : R.drawable.icon_star_small);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
    }

    public static void setBoldText(TextView textView) {
        TextPaint paint = textView.getPaint();
        // Turns on fake bold on the view's own paint, so it affects only this TextView.
        paint.setFakeBoldText(true);
    }

    public static String getCheckInTypeName(int checkInType) {
        // Although default is listed first, a switch still matches the explicit cases 0 to 6. Any
        // other value, including negative ones, returns "其它".
        switch (checkInType) {
            default:
                return "其它";
            case 0:
                return "普通";
            case 1:
                return "读书打卡";
            case 2:
                return "做题打卡";
            case 3:
                return "上课打卡";
            case 4:
                return "古诗文打卡";
            case 5:
                return "钢琴打卡";
            case 6:
                return "跳绳打卡";

        }
    }

    public static String getPageName(int pageId) {
        // Cases 1 to 11 have names. 0 and every other value fall to default and return "其它".
        switch (pageId) {
            default:
                //0,其它
                return "其它";
            case 1:
                return "首页关注feed";
            case 2:
                return "首页鸡娃feed";
            case 3:
                return "首页杂谈feed";
            case 4:
                return "产品库首页";
            case 5:
                return "搜索页";
            case 6:
                return "我的页动态";
            case 7:
                return "我的页打卡";
            case 8:
                return "我的页收藏";
            case 9:
                return "我的页赞过";
            case 10:
                return "笔记详情";
            case 11:
                return "管理页feed";
        }
    }


}
