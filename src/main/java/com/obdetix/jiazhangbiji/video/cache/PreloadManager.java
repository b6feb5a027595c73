package com.obdetix.jiazhangbiji.video.cache;

import android.content.Context;

import com.obdetix.jiazhangbiji.network.DownloadManager;
import com.obdetix.jiazhangbiji.utils.Md5Utils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Preloads list videos into the app's cache folder, so that a video shown in a list plays from the
 * local file once it has been fetched. Each url is stored under the md5 of the url; a download is
 * written to a temporary file first and renamed when it is complete.
 */
public class PreloadManager {

    private static volatile PreloadManager instance;

    private final File cacheDir;

    /**
     * Urls whose download is running, so that a row bound again does not start a second one.
     */
    private final Set<String> running = Collections.synchronizedSet(new HashSet<>());

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-preload");
    }

    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Starts fetching url unless it is cached or already being fetched. position is the list
     * position of the row that shows the video.
     */
    public void addPreloadTask(String url, int position) {
        if (url == null || url.isEmpty() || getCacheFile(url).exists() || !running.add(url)) {
            return;
        }
        final File target = getCacheFile(url);
        final File temp = new File(target.getPath() + ".download");
        DownloadManager.getInstance().download(url, temp.getPath(), new DownloadManager.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(String savedPath) {
                temp.renameTo(target);
                running.remove(url);
            }

            @Override
            public void onError(Exception e) {
                temp.delete();
                running.remove(url);
            }
        });
    }

    /**
     * The cached file's path when url has been fetched completely, else url itself.
     */
    public String getPlayUrl(String url) {
        if (url == null) {
            return null;
        }
        File file = getCacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File getCacheFile(String url) {
        return new File(cacheDir, Md5Utils.md5Hex(url));
    }
}
