// Stand-in for EasyPhotos' com.huantansheng.easyphotos.result.Result (library not served):
// the photos picked so far, shared by the picker and the screens after it.
package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class Result {
    public static ArrayList<Photo> photos = new ArrayList<>();

    public static void addPhoto(Photo photo) {
        photo.selected = true;
        photos.add(photo);
    }

    public static void removePhoto(Photo photo) {
        photo.selected = false;
        photos.remove(photo);
    }

    public static void removeAll() {
        while (!photos.isEmpty()) {
            removePhoto(photos.get(0));
        }
    }

    public static boolean isEmpty() {
        return photos.isEmpty();
    }

    public static int count() {
        return photos.size();
    }

    public static String getPhotoPath(int position) {
        return photos.get(position).path;
    }

    public static String getPhotoType(int position) {
        return photos.get(position).type;
    }
}
