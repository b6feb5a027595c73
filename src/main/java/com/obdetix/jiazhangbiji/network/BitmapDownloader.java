package com.obdetix.jiazhangbiji.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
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
     * Writes the picture at url to filePath; progress is in percent and only reported when the
     * length is known.
     */
    public void download(String url, final String filePath, final DownloadCallback callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(new IOException("HTTP " + response.code() + " for " + call.request().url()));
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(filePath))) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    callback.onFinish(filePath);
                } catch (IOException e) {
                    callback.onError(e);
                }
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
