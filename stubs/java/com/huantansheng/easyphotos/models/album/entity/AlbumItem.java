// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.entity.AlbumItem (library not served):
// one album (a media folder, or all media) with its photos and videos.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public Uri coverImageUri;
    public ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name, Uri coverImageUri) {
        this.name = name;
        this.coverImageUri = coverImageUri;
    }
}
