// Stand-in for EasyPhotos' com.huantansheng.easyphotos.setting.Setting (library not served):
// the picker's settings, written by the album builder and read by the album model and lists.
package com.huantansheng.easyphotos.setting;

import android.view.View;

import com.huantansheng.easyphotos.engine.ImageEngine;

import java.lang.ref.WeakReference;

public class Setting {
    public static final int LIST_FIRST = 0;
    public static final int BOTTOM_RIGHT = 1;

    public static ImageEngine imageEngine;
    public static String fileProviderAuthority;
    public static int count = 1;
    public static boolean showVideo = false;
    public static boolean showGif = false;
    public static boolean isShowCamera = false;
    public static int cameraLocation = BOTTOM_RIGHT;
    public static WeakReference<View> photosAdView;

    public static boolean hasPhotosAd() {
        return photosAdView != null && photosAdView.get() != null;
    }

    public static boolean isBottomRightCamera() {
        return cameraLocation == BOTTOM_RIGHT;
    }
}
