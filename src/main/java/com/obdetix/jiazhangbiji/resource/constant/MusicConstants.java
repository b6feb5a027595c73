package com.obdetix.jiazhangbiji.resource.constant;

/**
 * Where the sticker panel's GIFs are: the gif folder of the app's assets, read by Glide as a URL.
 */
public class MusicConstants {

    public static final String GIF_PATH_PREFIX = "file:///android_asset/gif/";
}
