package com.obdetix.jiazhangbiji.utils;

import android.content.Context;

import java.io.File;

/**
 * File names and folders the app writes to. The folders are set by init, at app start.
 */
public class Constants {

    /** Name prefix of a picture saved from the picture viewer. */
    public static final String IMAGE_NAME_PREFIX = "JZBJ_IMG_";

    /** Name prefix of a picture saved from a web page. */
    public static final String IMAGE_PREFIX = "JZBJ_IMG_";

    /** Name prefix of a picture saved from a note. */
    public static final String FILE_NAME_PREFIX = "JZBJ_IMG_";

    /** Folder of the videos the app makes, ending with a separator. */
    public static String VIDEO_DIR;

    /**
     * Sets the folders inside the app's external files folder (its internal one when there is
     * no external storage) and creates them.
     */
    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File videoDir = new File(root, "video");
        videoDir.mkdirs();
        VIDEO_DIR = videoDir.getPath() + File.separator;
    }
}
