// Stand-in for EasyPhotos' com.huantansheng.easyphotos.utils.uri.UriUtils (library not served):
// turns a file or path into a Uri other apps can open.
package com.huantansheng.easyphotos.utils.uri;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.setting.Setting;

import java.io.File;

public class UriUtils {

    /** A FileProvider Uri (authority from the album builder) from Android N on, else a file Uri. */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, Setting.fileProviderAuthority, file);
        }
        return Uri.fromFile(file);
    }

    /** The media store Uri of the file at path, adding the file to the store when it is not yet there. */
    public static Uri getUriByPath(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = resolver.query(filesUri, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return Uri.withAppendedPath(filesUri, String.valueOf(cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        if (!new File(path).exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, path);
        return resolver.insert(filesUri, values);
    }
}
