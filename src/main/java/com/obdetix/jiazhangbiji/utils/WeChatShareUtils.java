/*
 * Builds WeChat OpenSDK share requests for images and web pages and sends them through the static
 * MainActivity.wxApi, which must be set before any call. Each path gets a bitmap: one passed in,
 * one loaded with Glide, one downloaded on a worker thread, or the launcher icon. It PNG-encodes a
 * thumbnail with toPngBytes, scaled to 150 by 150 pixels except on the launcher-icon and download
 * paths. It then fills SendMessageToWX.Req with a type-plus-timestamp transaction id, the target
 * scene and the open id stored under "wx_open_id". Input and intermediate bitmaps are recycled
 * once used, so callers must not draw them afterwards.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ShareBean;
import com.obdetix.jiazhangbiji.network.BitmapDownloader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具类
 * 1、图片分享
 *
 * 2、网页分享
 */
public class WeChatShareUtils {
    /**
     * Thumbnail side in pixels; createScaledBitmap stretches to exactly this square, so non-square
     * images lose their aspect ratio in the thumbnail.
     */
    private static final int thumbnailSize = 150;

    /**
     * Prefix for webpage transaction ids, giving ids made of "webpage" followed by the current
     * milliseconds.
     */
    public static String webpageType = "webpage";
    public  static String miniProgramType = "miniProgram";

    //把bitmap转byte[]
    public static byte[] toPngBytes(Bitmap bitmap,boolean needReucle){
        //bitmap转byte
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //bitmap是否被回收了
        if (!bitmap.isRecycled()) {
            //bitmap 压缩成png
            bitmap.compress(Bitmap.CompressFormat.PNG,100,output);
            // The PNG bytes are already in output, so recycling here does not affect the result;
            // with needReucle true the caller's bitmap cannot be drawn afterwards.
            if (needReucle) {
                bitmap.recycle();
            }
            byte[] result = output.toByteArray();
            try {
                // Closing a ByteArrayOutputStream has no effect; the try only satisfies its
                // declared IOException.
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        // A bitmap that was already recycled yields null, which callers store as thumbData
        // unchanged.
        return null;
    }

    public  static  String buildTransactionId(String type){
        // A null type gives just the millisecond timestamp, and "img" gives "img" followed by it;
        // two requests of one type in the same millisecond get the same id.
        if(type == null){
            return String.valueOf(System.currentTimeMillis());
        }else {
            return type + System.currentTimeMillis();
        }
    }

//    将图片分享至微信好友或者朋友圈
    public static void shareImageToWeChat(Bitmap bitmap, int scenSession) {
//        统一进行图片压缩

        Bitmap img = BitmapUtils2.compressBitmap(bitmap, 5 * 1024);
        // The input bitmap is recycled right after compression, so callers must not draw or reuse
        // it after this call.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

//        初始化一个WXImageObject对象，填写bitmap
        WXImageObject imageObject = new WXImageObject(img);
//        构造WXMediaMesage对象，设置缩略图
        WXMediaMessage mediaMessage = new WXMediaMessage();

        mediaMessage.mediaObject = imageObject;
//        生成缩略图
        Bitmap thumbnail = Bitmap.createScaledBitmap(img,thumbnailSize,thumbnailSize,true);
        // img is recycled once the thumbnail has been scaled from it; imageObject was created from
        // img before this point.
        img.recycle();
        //缩略图转byte[]
        mediaMessage.thumbData = toPngBytes(thumbnail,true);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        //transaction标识一个请求
        request.transaction = buildTransactionId("img");
        //多媒体信息对象
        request.message = mediaMessage;
        //分享的目标场景，通过修改Scene变量，可以将消息分享到微信的好友、朋友圈、收藏栏
        request.scene = scenSession;

        // Attaches the open id saved under "wx_open_id", or an empty string when none is stored.
        request.userOpenId = (String) PreferenceHelper.getValue("wx_open_id","");
        // Sending goes through the static wxApi on MainActivity, which must already be set up
        // before any share runs.
        MainActivity.wxApi.sendReq(request);
    }

    //    将图片分享至微信聊天界面
    public static void shareImageSession(Context context,String imgUrl){
        shareImage(context,imgUrl,SendMessageToWX.Req.WXSceneSession);
    }
    //    将图片分享至微信朋友圈
    public static void shareImageTimeline(Context context,String imgUrl){
        shareImage(context,imgUrl,SendMessageToWX.Req.WXSceneTimeline);
    }

    //    将图片分享至微信朋友或微信朋友圈
    private static void shareImage(final Context context, String imgUrl, final int scen) {

        // asBitmap into a CustomTarget with no size given loads the image at its original size,
        // and onResourceReady runs on the main thread; onLoadFailed is not overridden, so a failed
        // load sends nothing.
        Glide.with(context).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
//        初始化一个WXImageObject对象，填写bitmap
                WXImageObject object = new WXImageObject(resource);
//        构造WXMediaMesage对象，设置缩略图
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = object;
//        生成缩略图

                Bitmap thumbnail = Bitmap.createScaledBitmap(resource,thumbnailSize,thumbnailSize,true);
                // resource is recycled right after the thumbnail is scaled; the image object was
                // built from it earlier.
                resource.recycle();
                //缩略图转byte[]
                mediaMessage.thumbData = toPngBytes(thumbnail,true);
                SendMessageToWX.Req request = new SendMessageToWX.Req();
                //transaction标识一个请求
                request.transaction = buildTransactionId("img");
                //多媒体信息对象
                request.message = mediaMessage;
                //分享的目标场景，通过修改Scene变量，可以将消息分享到微信的好友、朋友圈、收藏栏
                request.scene = scen;

                request.userOpenId = (String) PreferenceHelper.getValue("wx_open_id","");
                MainActivity.wxApi.sendReq(request);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }
//    将网页分享至微信聊天界面
    public static void shareWebpageSession(Context context, ShareBean shareBean){
        shareWebpageToScene(context,shareBean,SendMessageToWX.Req.WXSceneSession);
    }
//    将网页分享至微信朋友圈
    public static void shareWebpageTimeline(Context context, ShareBean shareBean){
        shareWebpageToScene(context,shareBean,SendMessageToWX.Req.WXSceneTimeline);
    }

//    将网页分享至微信朋友或微信朋友圈
    private static void shareWebpageToScene(final Context context,final ShareBean share,final int scene){
        // A plain thread is used because BitmapDownloader.downloadBitmap blocks on the network;
        // sendReq is then called from this worker thread as well.
        new Thread(){

            @Override
            public void run() {
                super.run();
                //初始化一个WXWebpageObject、填写url
                WXWebpageObject webpageObject = new WXWebpageObject();

                webpageObject.webpageUrl = share.getShare_url();
                //用WXWebpageObject对象初始化WXMediaMessage对象
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                //填写标题、描述、缩略图
                mediaMessage.title = share.getShare_title();
                mediaMessage.description = share.getShare_content();

                // A blank icon URL skips the download and uses the launcher icon as the thumbnail.
                if (ParagraphTextUtils.isBlank(share.getIcon_url())) {
                    //本地图片，直接从R文件读取
                    Bitmap thumbnail = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    mediaMessage.thumbData = toPngBytes(thumbnail, true);
                }else {
                    //在工作线程中进行网络请求
                    Bitmap thumbnail = BitmapDownloader.downloadBitmap(context,share.getIcon_url());
                    // A failed download (null) falls back to the launcher icon, so the share still
                    // goes out with a thumbnail. Neither this path nor the blank-icon path scales
                    // to thumbnailSize, so thumbData holds the PNG of the whole bitmap.
                    if (thumbnail == null) {
                        //本地图片，直接从R文件读取
                        thumbnail = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    }

                    mediaMessage.thumbData = toPngBytes(
                            thumbnail
                            , true);
                }
                SendMessageToWX.Req request = new SendMessageToWX.Req();
                //transaction 标识一个请求
                request.transaction = buildTransactionId(webpageType);
                //多媒体信息对象
                request.message = mediaMessage;
                //分享的目标场景，通过修改Scene变量，可以将消息分享到微信的好友、朋友圈、收藏栏
                request.scene = scene;
                request.userOpenId = (String) PreferenceHelper.getValue("wx_open_id","");
                MainActivity.wxApi.sendReq(request);
            }
        }.start();

    }

    /**
     * respond is used as the target scene. The request and message are fully built before the
     * thumbnail load, and whichever callback runs fills in thumbData and sends, so a load that
     * succeeds or fails sends once and a cleared load sends nothing.
     */
    public static void shareWebpage(final Context context, int respond,String shareThumbImg, final String webpage, final String title, final String content){
        //初始化一个WXWebpageObject， 填写url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;

        final SendMessageToWX.Req request = new SendMessageToWX.Req();
        //transaction 标识一个请求
        request.transaction = buildTransactionId(webpageType);
        //多媒体信息对象
        request.message = mediaMessage;
        //分享的目标场景，通过修改Scene变量，可以将消息分享到微信的好友、朋友圈、收藏栏
        request.scene = respond;
        request.userOpenId = (String) PreferenceHelper.getValue("wx_open_id","");

        Glide.with(context).asBitmap().load(shareThumbImg).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                Bitmap thumbnail = Bitmap.createScaledBitmap(resource,thumbnailSize,thumbnailSize,true);
                resource.recycle();
                mediaMessage.thumbData = toPngBytes(thumbnail,true);
                MainActivity.wxApi.sendReq(request);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the launcher icon is PNG-encoded at full size, without the 150-pixel
                // scaling used on success.
                super.onLoadFailed(errorDrawable);
                //加载失败时使用本地图片
                Bitmap thumbnail = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                mediaMessage.thumbData = toPngBytes(thumbnail,true);
                MainActivity.wxApi.sendReq(request);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }
}
