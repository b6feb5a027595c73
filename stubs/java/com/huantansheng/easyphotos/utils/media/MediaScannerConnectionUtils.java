// Stand-in for EasyPhotos' com.huantansheng.easyphotos.utils.media.MediaScannerConnectionUtils (library not served):
// asks the media scanner to index a new file.
package com.huantansheng.easyphotos.utils.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScannerConnectionUtils {

    public static void refresh(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
