/*
 * Loads images into ImageViews through Glide. Each public loader pairs a fixed or caller-given
 * placeholder/error/fallback drawable with an optional center crop, RoundTransformation or circle
 * crop. The thumbnail loaders first rewrite the URL with the CloudInfinite client, asking for a
 * width- or height-bounded thumbnail or for blur plus thumbnail. Most of them fall back to the
 * original URL when the rewritten one is blank, which happens only for blank input. Every loader
 * builds fresh RequestOptions, tries Glide.with(context) and, if that throws, repeats the same
 * request on the application context. The other helpers clear Glide's disk and memory caches on
 * the threads Glide requires, sum the size of the disk cache directory, format byte counts and add
 * watermark operations to image URLs.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.view.transform.RoundTransformation;
import com.tencent.qcloud.infinite.CITransformation;
import com.tencent.qcloud.infinite.CloudInfinite;
import com.tencent.qcloud.infinite.enumm.CIGravity;
import com.tencent.qcloud.infinite.transform.WatermarkImageTransform;
import com.tencent.qcloud.infinite.transform.WatermarkTextTransform;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Glide图片加载工具类
 * 用于统一管理应用中的图片加载操作，简化Glide的使用
 */
public class GlideImageUtils {

    /**
     * 加载普通图片，使用黑色占位图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImage(Context context,String imageUrl,ImageView imageView){

        // Placeholder is shown while loading, error when the load fails and fallback when the
        // model is null; all three use the same color here, so a missing or broken image looks the
        // same as one still loading.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.black_60)
                .error(R.color.black_60)
                .fallback(R.color.black_60);
        // Glide.with throws for an Activity that is already destroyed; the catch lets the load go
        // ahead on the application context instead of passing the exception to the caller.
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            // A request started on the application context follows the app lifecycle, so it is not
            // cancelled when the page that owns imageView goes away; every loader below repeats
            // this retry shape.
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);

        }

    }

    /**
     * 加载高斯模糊的缩略图，生成失败时加载原图
     */
    public static void loadBlurredThumbnail(Context context, String imageUrl, ImageView imageView, int width, int r, int s) {
        // buildBlurUrl returns "" for blank input, the rewritten URL for a parseable one, and the
        // original string when URL parsing fails, so the else branch below is taken only when
        // imageUrl itself is blank.
        String blurImageUrl = buildBlurUrl(imageUrl, width, r, s);

        if (!ParagraphTextUtils.isBlank(blurImageUrl)) {
            loadImage(context, blurImageUrl, imageView);
        } else {
            loadImage(context, imageUrl, imageView);
        }
    }

    /**
     * 加载普通灰色占位图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageGrayPlaceholder(Context context,String imageUrl,ImageView imageView){
        // Same load and retry path as loadImage; only the placeholder color differs.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.c_f1f1f1)
                .error(R.color.c_f1f1f1)
                .fallback(R.color.c_f1f1f1);
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载大尺寸默认图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageDefaultBig(Context context,String imageUrl,ImageView imageView){

        // The big default drawable covers loading, failure and a null URL alike.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_img_big)
                .error(R.drawable.icon_default_img_big)
                .fallback(R.drawable.icon_default_img_big);


        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载默认图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageDefault(Context context,String imageUrl,ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_img)
                .error(R.drawable.icon_default_img)
                .fallback(R.drawable.icon_default_img);
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载圆角图片，使用默认大尺寸图片作为占位图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param radiu 圆角半径
     */

    public static void loadImageWithRoundTransform(Context context,String imageUrl,ImageView imageView,int radiu){

        // RoundTransformation's constructor declares UnsupportedEncodingException, which is why
        // the options are built in their own try; on that path options is left null and handed to
        // apply as it is.
        RequestOptions options;
        try {
            options = new RequestOptions()
                    .placeholder(R.drawable.icon_default_img_big)
                    .fallback(R.drawable.icon_default_img_big)
                    .error(R.drawable.icon_default_img_big)
                    .centerCrop()
                    .transform(new RoundTransformation(context, radiu))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            options = null;
        }

        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            // The retry uses context.getApplicationContext() rather than
            // JZBJApplication.getAppContext(), so it relies on the same context object that was
            // passed in.
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }


    }

    /**
     * 加载带圆角的图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param radiu 圆角半径
     */

    public static void loadImageWithRadius(Context context,String imageUrl,ImageView imageView,int radiu){

        RequestOptions options;
        try {
            options = new RequestOptions().placeholder(R.drawable.icon_default_img)
                    .error(R.drawable.icon_default_img)
                    .fallback(R.drawable.icon_default_img)
                    .centerCrop()
                    .transform(new RoundTransformation(context, radiu));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            options = null;
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载带圆角和指定占位图的图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param radiu 圆角半径
     * @param defaultImg 默认占位图资源ID
     */
    public static void loadImageWithRadiusPlaceholder(Context context,String imageUrl,ImageView imageView,int radiu,int defaultImg){
        RequestOptions options;
        try {
            // defaultImg is used for placeholder, error and fallback alike, so one caller-chosen
            // drawable covers loading, failure and a null URL.
            options = new RequestOptions().placeholder(defaultImg)
                    .error(defaultImg)
                    .fallback(defaultImg)
                    .centerCrop()
                    .transform(new RoundTransformation(context, radiu));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            options = null;
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }


    /**
     * 加载带圆角的大图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param radiu 圆角半径
     */

    public static void loadBigImageWithRadius(Context context,String imageUrl,ImageView imageView,int radiu){

        RequestOptions options;
        try {
            options = new RequestOptions().placeholder(R.drawable.icon_default_img_big)
                    .error(R.drawable.icon_default_img_big)
                    .fallback(R.drawable.icon_default_img_big)
                    .centerCrop()
                    .transform(new RoundTransformation(context, radiu));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            options = null;
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * 加载缩略图大图，带圆角效果
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 期望的宽度
     * @param radiu 圆角半径
     */
    public static void loadThumbnailBigImageWithRadius(Context context,String imageUrl,ImageView imageView,int radiu,int width){
        // buildThumbnailUrl widens width to float and passes it through DisplayUtils.dpToPxSystem
        // before asking CloudInfinite for a width-bounded thumbnail; its result is blank only for
        // blank imageUrl, and then the original value is passed on.
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);

        if(!ParagraphTextUtils.isBlank(thumbnailIcon)){
            loadBigImageWithRadius(context,thumbnailIcon,imageView,radiu);
        }else {
            loadBigImageWithRadius(context,imageUrl,imageView,radiu);
        }

    }

    /**
     * 加载缩略图，带圆角效果
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 期望的宽度
     * @param radiu 圆角半径
     */
    public static void loadThumbnailImageWithRadius(Context context,String imageUrl,ImageView imageView,int radiu,int width){
        // Same thumbnail choice as loadThumbnailBigImageWithRadius, but the load goes through
        // loadImageWithRadius with the small default drawable.
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);

        if(!ParagraphTextUtils.isBlank(thumbnailIcon)){
            loadImageWithRadius(context,thumbnailIcon,imageView,radiu);
        }else {
            loadImageWithRadius(context,imageUrl,imageView,radiu);
        }

    }

    /**
     * 加载缩略图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 期望的宽度
     * @param radiu 圆角半径
     */
    public static void loadThumbnailImage(Context context,String imageUrl,ImageView imageView,int radiu,int width){
        // Takes exactly the same path as loadThumbnailImageWithRadius, including the radiu
        // argument.
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);

        if(!ParagraphTextUtils.isBlank(thumbnailIcon)){
            loadImageWithRadius(context,thumbnailIcon,imageView,radiu);
        }else {
            loadImageWithRadius(context,imageUrl,imageView,radiu);
        }

    }

    /**
     * 加载缩略图，带圆角效果，并指定占位图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 期望的宽度
     * @param radiu 圆角半径
     * @param defaultImg 默认占位图资源ID
     */
    public static void loadThumbnailImageWithPlaceholder(Context context,String imageUrl,ImageView imageView,int radiu,int width,int defaultImg){
        // Thumbnail choice as above, after which loadImageWithRadiusPlaceholder uses the caller's
        // defaultImg for all three placeholder states.
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);

        if(!ParagraphTextUtils.isBlank(thumbnailIcon)){
            loadImageWithRadiusPlaceholder(context,thumbnailIcon,imageView,radiu,defaultImg);
        }else {
            loadImageWithRadiusPlaceholder(context,imageUrl,imageView,radiu,defaultImg);
        }

    }

    /**
     * 加载默认图片，带圆角效果
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param radiu 圆角半径
     */
    public static void loadDefaultImageWithRadius(Context context,String imageUrl,ImageView imageView,int radiu){

        // Its options match loadImageWithRadius, so both build the same request for the same
        // arguments.
        RequestOptions options;
        try {
            options = new RequestOptions().placeholder(R.drawable.icon_default_img)
                    .error(R.drawable.icon_default_img)
                    .fallback(R.drawable.icon_default_img)
                    .centerCrop()
                    .transform(new RoundTransformation(context, radiu));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            options = null;
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载灰色占位图片，带圆角效果
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param radiu 圆角半径
     */
    public static void loadGrayImageWithRadius(Context context,String imageUrl,ImageView imageView,int radiu){

        RequestOptions options;
        try {
            // The gray color resource is drawn while loading and in place of a failed or null
            // image, with rounded corners on the loaded bitmap.
            options = new RequestOptions().placeholder(R.color.c_f1f1f1)
                    .error(R.color.c_f1f1f1)
                    .fallback(R.color.c_f1f1f1)
                    .centerCrop()
                    .transform(new RoundTransformation(context, radiu));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            options = null;
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 创建一个淡入动画的过渡选项
     * @return DrawableTransitionOptions
     */
    public static DrawableTransitionOptions createCrossFadeFactory() {
        // Returns a 300 ms cross-fade for callers to pass to a request's transition; none of the
        // loaders in this class apply it. setCrossFadeEnabled(true) fades the placeholder out
        // while the image fades in, instead of drawing the image over it.
        return DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300) // 设置动画时间为300毫秒
                .setCrossFadeEnabled(true)
                .build());
    }

    /**
     * 清理磁盘缓存
     * @param context 上下文
     */
    public static void clearDiskCache(Context context) {
        try {
            // Glide requires clearDiskCache to run off the main thread. A main-thread call
            // therefore hands the work to a new thread and returns at once, while a background
            // call clears the cache before returning.
            if(Looper.myLooper() == Looper.getMainLooper()){
                new Thread(()->{
                    Glide.get(context).clearDiskCache();
                }).start();
            }else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理内存缓存（仅在主线程执行）
     * @param context 上下文
     */
    public static void clearMemoryCache(Context context){
        try {
            // Glide requires clearMemory on the main thread; a call from any other thread does
            // nothing and reports nothing.
            if(Looper.myLooper()==Looper.getMainLooper()){
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存大小
     * @param context 上下文
     */
    public static long getCacheSize(Context context){
        long cacheSize = 0;
        try {
            // image_manager_disk_cache is the default directory name of Glide's internal disk
            // cache under the app cache dir, so the count covers only that directory.
            File cacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            // Any failure leaves 0 here; getDirectorySize also swallows its own errors and returns
            // what it summed so far.
            cacheSize = getDirectorySize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 构建模糊图片URL
     * @param oldUrl 原始图片URL
     * @param iconWidth 缩略图宽度
     * @param r 模糊半径
     * @param s 模糊程度
     * @return 构建的模糊图片URL
     */
    private static String buildBlurUrl(String oldUrl,int iconWidth,int r,int s){
        // Blank input returns "" at once, which the thumbnail loaders treat as a cue to use the
        // original URL.
        if (ParagraphTextUtils.isBlank(oldUrl)) {
            return "";
        }
        try {
            // Only a string that java.net.URL can parse gets past this line; a relative or
            // otherwise malformed one is logged and returned unchanged at the end.
            URL url = new URL(oldUrl);
            CITransformation transformation = new CITransformation();

            //高斯模糊

            transformation.blur(r, s);

            // 缩略图

            transformation.thumbnailByWidth(DisplayUtils.dpToPxSystem(iconWidth));

            // CloudInfinite rewrites the base URL with the queued blur and thumbnail operations;
            // only MalformedURLException is caught, so any other exception from this call reaches
            // the caller.
            String output =
                    new CloudInfinite().requestWithBaseUrlSync(url, transformation).getUrl().toString();
            return output;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Reached only after the parse failure is logged, so callers load the untransformed image.
        return oldUrl;

    }

    /**
     * 构建根据高度的缩略图片URL
     * @param oldUrl 原始图片URL
     * @param iconHeight 缩略图高度
     * @return 构建的缩略图URL
     */
    private static String buildHeightThumbnailUrl(String oldUrl,int iconHeight){
        if (ParagraphTextUtils.isBlank(oldUrl)) {
            return "";
        }
        try {
            URL url = new URL(oldUrl);
            CITransformation transformation = new CITransformation();

            // 缩略图
            transformation.thumbnailByHeight(iconHeight);
            // Unlike the width builders, the height goes to thumbnailByHeight as given, without
            // any DisplayUtils conversion.
            String output =
                    new CloudInfinite().requestWithBaseUrlSync(url, transformation).getUrl().toString();
            return output;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return oldUrl;


    }

    /**
     * 构建根据宽度的缩略图片URL
     * @param oldUrl 原始图片URL
     * @param iconWidth 缩略图宽度
     * @return 构建的缩略图URL
     */
    public static String buildWidthThumbnailUrl(String oldUrl,int iconWidth){

        // There is no blank check here, and iconWidth reaches thumbnailByWidth unconverted; an
        // oldUrl that fails to parse is logged and returned unchanged.
        try {
            URL url = new URL(oldUrl);
            CITransformation transformation = new CITransformation();

            //缩略图
            transformation.thumbnailByWidth(iconWidth);
            String output =
                    new CloudInfinite().requestWithBaseUrlSync(url, transformation).getUrl().toString();
            return output;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return oldUrl;
    }

    /**
     * 构建缩略图片URL
     * @param oldUrl 原始图片URL
     * @param iconWidth 缩略图宽度
     * @return 构建的缩略图URL
     */
    public static String buildThumbnailUrl(String oldUrl, float iconWidth) {
        // Entry point for all width-based thumbnail loaders; iconWidth is a float, so the int
        // widths they pass widen exactly for values up to 2^24.
        if (ParagraphTextUtils.isBlank(oldUrl)) {
            return "";
        }
        try {
            URL url = new URL(oldUrl);
            CITransformation transformation = new CITransformation();

            // 缩略图
            transformation.thumbnailByWidth(DisplayUtils.dpToPxSystem(iconWidth));
            String output =
                    new CloudInfinite().requestWithBaseUrlSync(url, transformation).getUrl().toString();
            return output;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Malformed input comes back unchanged, and the loaders then load the original,
        // untransformed URL.
        return oldUrl;
    }

    /**
     * 获取指定目录的大小
     * @param dir 目录文件
     * @return 目录大小（字节）
     * @throws Exception 如果读取出错
     */
    static long getDirectorySize(File dir) throws Exception {
        long dirSize = 0;
        try {
            // listFiles returns null for a path that is not a readable directory, for example a
            // cache dir that does not exist yet. The NullPointerException that follows is caught
            // below, so the size is 0 rather than an error. Subdirectories are summed by
            // recursion, and a failure inside one only drops that subtree's remaining files.
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    dirSize += getDirectorySize(file);
                } else {
                    dirSize += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 将字节大小转换为易读的文件大小格式
     * @param size 字节大小
     * @return 格式化后的大小字符串（如"1.2MB"）
     */
    static String formatFileSize(double size){
        // Each step divides by 1024, and the first unit whose value is below 1 decides the output.
        // For example, 500 gives "500.0Byte" by plain double concatenation, 1536 gives 1.5 and
        // "1.50KB", and 3145728 gives "3.00MB".
        double kiloByte = size / 1024;

        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the printed decimal, so 1.005
            // becomes "1.01"; new BigDecimal(1.005) would hold the slightly smaller binary value
            // and round to "1.00".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // The terabyte branch builds the BigDecimal from the double directly, so it rounds the
        // exact binary value instead of the printed one.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";

    }

    /**
     * 添加图片水印
     * @param transformUrl 原始图片URL
     * @param imgUrl 水印图片URL
     * @param leftX X轴边距
     * @param rightY Y轴边距
     * @return 添加水印后的图片URL
     */
    public static String addImageWatermark(String transformUrl,String imgUrl,int leftX,int rightY){

        try {
            URL url = new URL(transformUrl);
            CITransformation transformation = new CITransformation();


            // The watermark image is anchored to the bottom-right corner (SOUTHEAST); leftX and
            // rightY are the horizontal and vertical offsets from that corner, each passed through
            // DisplayUtils.dpToPx.
            WatermarkImageTransform waterTransform =
                    new WatermarkImageTransform.Builder(imgUrl)
                            .setGravity(CIGravity.SOUTHEAST)
                            .setBlogo(1)
                            .setDistanceX(DisplayUtils.dpToPx(leftX)).setDistanceY(DisplayUtils.dpToPx(rightY))
                            .builder();

            transformation.watermarkImage(waterTransform);
            String output =
                    new CloudInfinite().requestWithBaseUrlSync(url, transformation).getUrl().toString();
            return output;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Returned unchanged when transformUrl cannot be parsed, so callers get the image without
        // a watermark.
        return transformUrl;
    }

    /**
     * 添加水印（文字水印只构建，实际只叠加图片水印）
     * @param transformUrl 原始图片URL
     * @param imgUrl 水印图片URL
     * @param title 水印文字标题
     * @param fontSize 文字大小
     * @param leftX X轴边距
     * @param rightY Y轴边距
     * @return 添加水印后的图片URL
     */
    public static String addTextWatermark(String transformUrl,String imgUrl,String title,int fontSize,int leftX,int rightY){

        try {
            // A blank title is replaced with a fixed default before the text watermark is built.
            title = ParagraphTextUtils.isBlank(title) ? "示例水印" : title;
            URL url = new URL(transformUrl);
            CITransformation transformation = new CITransformation();

            // The text transform gets a white fill, a font size converted by DisplayUtils.dpToPx,
            // and the same corner and offsets as the image watermark.
            WatermarkTextTransform waterTransform =
                    new WatermarkTextTransform.Builder(title)
                            .setGravity(CIGravity.SOUTHEAST) //水印位置
                            .setFontSize(DisplayUtils.dpToPx(fontSize))
                            .setFill("#FFFFFF")
                            .setDistanceX(DisplayUtils.dpToPx(leftX)).setDistanceY(DisplayUtils.dpToPx(rightY))
                            .builder();

            WatermarkImageTransform watermarkImageTransform =
                    new WatermarkImageTransform.Builder(imgUrl)
                            .setGravity(CIGravity.SOUTHEAST)
                            .setDistanceX(DisplayUtils.dpToPx(leftX))
                            .setDistanceY(DisplayUtils.dpToPx(rightY))
                            .builder();

            //图片水印，叠加
            transformation.watermarkImage(watermarkImageTransform);
            String output =
                    new CloudInfinite().requestWithBaseUrlSync(url, transformation).getUrl().toString();
            return output;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return transformUrl;
    }

    /**
     * 原样返回图片URL
     * @param context 上下文
     * @param imageUrl 图片URL
     * @return 图片URL
     */
    private static String resolveUrl(Context context,String imageUrl){
        return imageUrl;
    }

    /**
     * 加载圆形裁剪的图片，使用默认占位图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadDefaultImageOptions(Context context,String imageUrl,ImageView imageView){
        // circleCrop gives a round image; the small default drawable fills the loading, failure
        // and null states.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_img)
                .error(R.drawable.icon_default_img)
                .fallback(R.drawable.icon_default_img)
                .centerCrop()
                .circleCrop();

        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形裁剪的图片，指定占位图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param defaultImg 默认占位图资源ID
     */
    public static void loadImageWithPlaceholderOptions(Context context,String imageUrl,ImageView imageView,int defaultImg){
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImg)
                .error(defaultImg)
                .fallback(defaultImg)
                .centerCrop()
                .circleCrop();

        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形裁剪的缩略图，指定占位图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 期望的宽度
     * @param defaultImg 默认占位图资源ID
     */
    public static void loadThumbnailImageWithOptions(Context context,String imageUrl,ImageView imageView,int width,int defaultImg){
        // Unlike most thumbnail loaders there is no fallback branch: the rewritten URL goes
        // straight to loadImageWithPlaceholderOptions, so a blank imageUrl arrives there as "".
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);
        loadImageWithPlaceholderOptions(context,thumbnailIcon,imageView,defaultImg);
    }

    /**
     * 加载用户头像
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUserHeadImage(Context context,String imageUrl,ImageView imageView){
        // Avatar options use a circle crop, with the default user-head drawable shown while
        // loading, on failure and for a null URL.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_user_head)
                .error(R.drawable.icon_user_head)
                .fallback(R.drawable.icon_user_head)
                .centerCrop()
                .circleCrop();

        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载缩略用户头像
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadThumbnailUserHead(Context context,String imageUrl,ImageView imageView,int width){
        // Blank input falls back to the original imageUrl, so the avatar placeholder options still
        // apply to it.
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);

        if(!ParagraphTextUtils.isBlank(thumbnailIcon)){
            loadUserHeadImage(context,thumbnailIcon,imageView);
        }else {
            loadUserHeadImage(context,imageUrl,imageView);
        }
    }

    /**
     * Loads a width-bounded thumbnail as a circle-cropped image with the small default drawable,
     * using the original URL when the thumbnail URL is blank.
     */
    public static void loadThumbnailDefaultImage(Context context,String imageUrl,ImageView imageView,int width){
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);
        if(!ParagraphTextUtils.isBlank(thumbnailIcon)){
            loadDefaultImageOptions(context,thumbnailIcon,imageView);
        }else {
            loadDefaultImageOptions(context,imageUrl,imageView);
        }
    }

    /**
     * A plain center-cropped load with the big default drawable and no rounding or circle crop.
     */
    public static void loadBigImageNoTransform(Context context,String imageUrl,ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_img_big)
                .error(R.drawable.icon_default_img_big)
                .fallback(R.drawable.icon_default_img_big)
                .centerCrop();
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Builds its own center-crop options instead of delegating, and loads the thumbnail URL
     * without a blank check, so blank input reaches Glide as "".
     */
    public static void loadThumbnailBigImage(Context context,String imageUrl,ImageView imageView,int width){
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_img_big)
                .error(R.drawable.icon_default_img_big)
                .fallback(R.drawable.icon_default_img_big)
                .centerCrop();
        try {
            Glide.with(context)
                    .load(thumbnailIcon)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(thumbnailIcon)
                    .apply(options)
                    .into(imageView);
        }
    }



    /**
     * 加载成就勋章图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadAchievementImage(Context context,String imageUrl,ImageView imageView) {
        // Badge images use a dedicated default drawable for all three states and no crop or
        // transform, so the view's own scale type decides how the image fits.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_achievement_defalut)
                .error(R.drawable.icon_achievement_defalut)
                .fallback(R.drawable.icon_achievement_defalut);

        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(JZBJApplication.getAppContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载缩略成就勋章图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 目标宽度
     */
    public static void loadThumbnailAchievementImage(Context context,String imageUrl,ImageView imageView,int width) {
        // Thumbnail choice as in the other width-based loaders, after which the badge options
        // apply.
        String thumbnailIcon = buildThumbnailUrl(imageUrl,width);
        if (!ParagraphTextUtils.isBlank(thumbnailIcon)) {
            loadAchievementImage(context, thumbnailIcon, imageView);
        }else {
            loadAchievementImage(context, imageUrl, imageView);
        }
    }

    /**
     * 加载根据高度缩略的图片
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param height 目标高度
     */
    public static void loadHeightThumbnailImage(Context context,String imageUrl,ImageView imageView,int height) {
        // A height-bounded thumbnail is loaded with the big default drawable, or the original URL
        // when the result is blank.
        String thumbnailIcon = buildHeightThumbnailUrl(imageUrl,height);
        if (!ParagraphTextUtils.isBlank(thumbnailIcon)) {
            loadImageDefaultBig(context, thumbnailIcon, imageView);
        }else {
            loadImageDefaultBig(context, imageUrl, imageView);
        }
    }

    /**
     * 加载缩略默认大图
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 目标宽度
     */
    public static void loadThumbnailDefaultBigImage(Context context,String imageUrl,ImageView imageView,int width) {
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);
        if (!ParagraphTextUtils.isBlank(thumbnailIcon)) {
            loadImageDefaultBig(context, thumbnailIcon, imageView);
        }else {
            loadImageDefaultBig(context, imageUrl, imageView);
        }
    }

    /**
     * 加载缩略默认图片
     * @param context
     * @param imageUrl
     * @param imageView
     * @param width
     */
    public static void loadThumbnailDefaultImageOnly(Context context, String imageUrl, ImageView imageView, int width) {
        // A width-bounded thumbnail with the small default drawable and no crop, falling back to
        // the original URL when the result is blank.
        String thumbnailIcon = buildThumbnailUrl(imageUrl, width);
        if (!ParagraphTextUtils.isBlank(thumbnailIcon)) {
            loadImageDefault(context, thumbnailIcon, imageView);
        }else {
            loadImageDefault(context, imageUrl, imageView);
        }
    }

}
