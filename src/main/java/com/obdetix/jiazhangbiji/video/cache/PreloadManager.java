package com.obdetix.jiazhangbiji.video.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video preloading for the feed's players. addPreloadTask downloads a list video into the app's
 * cache in the background (once per address); getPlayUrl then hands the players the cached file
 * once it is complete, and the network address until then.
 */
public class PreloadManager {

    private static PreloadManager instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> running = new HashSet<>();

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Queues the download of url; position is the list row it was queued for.
     */
    public void addPreloadTask(String url, int position) {
        if (url == null || !url.startsWith("http") || cachedFile(url).exists()) {
            return;
        }
        synchronized (running) {
            if (!running.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                download(url);
            } finally {
                synchronized (running) {
                    running.remove(url);
                }
            }
        });
    }

    /**
     * The address to play: the cached copy when its download has finished, else url itself.
     */
    public String getPlayUrl(String url) {
        if (url == null) {
            return null;
        }
        File file = cachedFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private void download(String url) {
        File target = cachedFile(url);
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            cacheDir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            part.renameTo(target);
        } catch (Exception e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private File cachedFile(String url) {
        return new File(cacheDir, md5(url) + ".mp4");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
