package com.obdetix.jiazhangbiji.utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * File helpers for local paths and downloaded files.
 */
public class FileUtils {

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};

    /**
     * Size in bytes; a missing file gives 0.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * Decides by the extension of the name alone, ignoring case.
     */
    public static boolean isImageFile(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String imageExtension : IMAGE_EXTENSIONS) {
            if (imageExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the parent folders and an empty file when the file does not exist yet. Returns
     * whether the file exists afterwards.
     */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The last path segment of a URL, without query or fragment: the name a downloaded copy of
     * the URL is stored under.
     */
    public static String urlToFileName(String url) {
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
