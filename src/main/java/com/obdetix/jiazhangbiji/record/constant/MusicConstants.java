package com.obdetix.jiazhangbiji.record.constant;

import com.obdetix.jiazhangbiji.app.JZBJApplication;

import java.io.File;

/**
 * Where the camera's background music is downloaded to: the app's external files folder "music",
 * ending with a separator so that a file name can be appended.
 */
public class MusicConstants {

    public static final String MUSIC_DIR = JZBJApplication.getAppContext().getExternalFilesDir("music") + File.separator;
}
