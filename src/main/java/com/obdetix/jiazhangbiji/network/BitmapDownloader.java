package com.obdetix.jiazhangbiji.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches pictures: into a file in the background (download), or as a Bitmap on the calling
 * worker thread (downloadBitmap). The callback is called on OkHttp's worker thread.
 */
public class BitmapDownloader {

    private static volatile BitmapDownloader instance;

    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onFinish(String filePath);

        void onError(Exception e);
    }

    private BitmapDownloader() {
    }

    public static BitmapDownloader getInstance() {
        if (instance == null) {
            synchronized (BitmapDownloader.class) {
                if (instance == null) {
                    instance = new BitmapDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the picture at url to filePath through DownloadManager; progress is in percent and
     * only reported when the length is known.
     */
    public void download(String url, final String filePath, final DownloadCallback callback) {
        DownloadManager.getInstance().download(url, filePath, new DownloadManager.DownloadCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onComplete(String savedPath) {
                callback.onFinish(savedPath);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Blocking: call it off the main thread. Returns null when the picture can't be fetched or
     * decoded.
     */
    public static Bitmap downloadBitmap(Context context, String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return BitmapFactory.decodeStream(body.byteStream());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
