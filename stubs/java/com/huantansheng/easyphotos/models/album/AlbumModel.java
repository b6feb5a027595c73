// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.AlbumModel (library not served):
// reads the device's pictures (and videos when Setting.showVideo) from the media store into albums,
// the first one holding everything, newest first.
package com.huantansheng.easyphotos.models.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Each query() call starts a new thread that reads the media store into albums. The first album
 * holds all the media, followed by one album per bucket name in first-seen order, each newest
 * first by modification date. The thread then swaps the result into the shared list under its lock
 * and calls back on that same thread. stopQuery only clears a flag, which halts the cursor loop
 * and drops the result and the callback.
 */
public class AlbumModel {
    private static AlbumModel instance;
    private final ArrayList<Object> albumItems = new ArrayList<>();
    private volatile boolean canRun = true;

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }

    public static AlbumModel getInstance() {
        if (instance == null) {
            instance = new AlbumModel();
        }
        return instance;
    }

    /** Queries on a worker thread and then calls back there. */
    public void query(Context context, CallBack callBack) {
        canRun = true;
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<Object> items = queryAlbums(appContext);
            if (!canRun) {
                return;
            }
            synchronized (albumItems) {
                albumItems.clear();
                albumItems.addAll(items);
            }
            callBack.onAlbumWorkedCallBack();
        }).start();
    }

    public void stopQuery() {
        canRun = false;
    }

    public ArrayList<Object> getAlbumItems() {
        return albumItems;
    }

    public ArrayList<Photo> getCurrAlbumItemPhotos(int currAlbumItemIndex) {
        return ((AlbumItem) albumItems.get(currAlbumItemIndex)).photos;
    }

    private ArrayList<Object> queryAlbums(Context context) {
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (Setting.showVideo ? " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" : "");
        String[] args = Setting.showVideo
                ? new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)}
                : new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        AlbumItem all = new AlbumItem(Setting.showVideo ? "图片和视频" : "所有图片", null);
        LinkedHashMap<String, AlbumItem> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(filesUri, null, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (canRun && cursor.moveToNext()) {
                String type = string(cursor, MediaStore.MediaColumns.MIME_TYPE);
                if (type == null || (!Setting.showGif && type.endsWith("gif"))) {
                    continue;
                }
                boolean video = type.startsWith("video");
                long id = number(cursor, MediaStore.MediaColumns._ID);
                Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                Photo photo = new Photo(string(cursor, MediaStore.MediaColumns.DISPLAY_NAME), uri,
                        string(cursor, MediaStore.MediaColumns.DATA), number(cursor, MediaStore.MediaColumns.DATE_MODIFIED),
                        (int) number(cursor, MediaStore.MediaColumns.WIDTH), (int) number(cursor, MediaStore.MediaColumns.HEIGHT),
                        number(cursor, MediaStore.MediaColumns.SIZE), video ? number(cursor, "duration") : 0, type);
                all.photos.add(photo);
                String folder = string(cursor, "bucket_display_name");
                if (folder != null) {
                    AlbumItem item = folders.get(folder);
                    if (item == null) {
                        item = new AlbumItem(folder, uri);
                        folders.put(folder, item);
                    }
                    item.photos.add(photo);
                }
            }
            cursor.close();
        }
        if (!all.photos.isEmpty()) {
            all.coverImageUri = all.photos.get(0).uri;
        }
        ArrayList<Object> items = new ArrayList<>();
        items.add(all);
        items.addAll(folders.values());
        return items;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
