package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One background music of app_v1/music_list: where to download it and the file name to keep it under.
 */
public class MusicListBean implements Serializable {

    private String url;
    /** Name of the file the music is saved under in MusicConstants.MUSIC_DIR. */
    private String file_name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
