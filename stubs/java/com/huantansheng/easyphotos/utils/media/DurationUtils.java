// Stand-in for EasyPhotos' com.huantansheng.easyphotos.utils.media.DurationUtils (library not served):
// reads a media file's duration.
package com.huantansheng.easyphotos.utils.media;

import android.media.MediaMetadataRetriever;

public class DurationUtils {

    /** Duration in milliseconds, 0 when the file has none (a picture) or can't be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
