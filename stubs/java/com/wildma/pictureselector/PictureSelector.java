// Stand-in for wildma PictureSelector (com.wildma.pictureselector.PictureSelector), which is not
// served. Only the members the app calls. Like the library, it opens a picking screen for a result;
// the app reads the picked picture from the result's "picture_result" extra (a PictureBean).
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {

    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Opens the picking screen; the picture comes back to the activity's onActivityResult under
     * the request code given to create.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.EXTRA_CROP_ENABLED, cropEnabled);
        activity.startActivityForResult(intent, requestCode);
    }
}
