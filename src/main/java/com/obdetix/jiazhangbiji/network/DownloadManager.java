/*
 * Hands each download to OkHttp's async queue after calling onStart. The response body is streamed
 * to the file in 8 KB chunks, with percent progress reported when the length is known. Every path
 * ends in exactly one of onError or onComplete.
 */
package com.obdetix.jiazhangbiji.network;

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
 * Downloads a file to a path in the background. The callback is called on OkHttp's worker
 * thread, not on the main thread.
 */
public class DownloadManager {

    /**
     * Read outside the lock in getInstance, so volatile makes the created instance visible across
     * threads.
     */
    private static volatile DownloadManager instance;

    /**
     * Each download uses this manager's own client, separate from the API client.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onComplete(String savedPath);

        void onError(Exception e);
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches url and writes it to savePath (its folder is created when missing); progress is in
     * percent and only reported when the length is known.
     */
    public void download(String url, final String savePath, final DownloadCallback callback) {
        // Runs on the caller's thread before the request is queued, unlike the other callbacks,
        // which run on OkHttp's thread.
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures such as no network or a timeout arrive here.
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body in try-with-resources releases the connection on the error
                // paths too.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx response or a missing body becomes an IOException naming the
                        // status code and URL.
                        callback.onError(new IOException("HTTP " + response.code() + " for " + call.request().url()));
                        return;
                    }
                    File file = new File(savePath);
                    // A bare file name has no parent. If mkdirs fails, the FileOutputStream
                    // constructor throws and the catch below reports it.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, which turns off
                    // progress reports.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // The multiplication is done in long, so large files cannot
                                // overflow int: 8192 of 200000 bytes gives 819200 / 200000 = 4.
                                callback.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // Reported only after both streams are closed, so the file is complete when
                    // the callback reads it.
                    callback.onComplete(savePath);
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
