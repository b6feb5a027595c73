// Stand-in for wildma PictureSelector's com.wildma.pictureselector.PictureSelectActivity (library not served):
// opens the system picture picker, crops the picked picture to the asked ratio (and size) into a
// JPEG in the cache, and returns it as a PictureBean under PictureSelector.PICTURE_RESULT.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {
    public static final String ENABLE_CROP = "enable_crop";
    public static final String CROP_WIDTH = "crop_width";
    public static final String CROP_HEIGHT = "crop_height";
    public static final String RATIO_WIDTH = "ratio_width";
    public static final String RATIO_HEIGHT = "ratio_height";
    private static final int REQUEST_PICK = 0x15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only the system picker opens here. The real library first lets the user choose
            // between the camera and the gallery.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            PictureBean bean = save(data.getData());
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, bean));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private PictureBean save(Uri picked) throws Exception {
        Intent intent = getIntent();
        boolean crop = intent.getBooleanExtra(ENABLE_CROP, true);
        File out = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        PictureBean bean = new PictureBean();
        if (crop) {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(picked)) {
                source = BitmapFactory.decodeStream(in);
            }
            int ratioW = Math.max(1, intent.getIntExtra(RATIO_WIDTH, 1));
            int ratioH = Math.max(1, intent.getIntExtra(RATIO_HEIGHT, 1));
            // the largest centred area of the asked ratio
            int w = source.getWidth();
            int h = source.getHeight();
            // The crop is taken from the centre with no user input. The real library lets the user
            // set the crop area on a crop screen.
            if ((long) w * ratioH > (long) h * ratioW) {
                w = h * ratioW / ratioH;
            } else {
                h = w * ratioH / ratioW;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            int cropW = intent.getIntExtra(CROP_WIDTH, 0);
            int cropH = intent.getIntExtra(CROP_HEIGHT, 0);
            if (cropW > 0 && cropH > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, cropW, cropH, true);
            }
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            bean.setCut(true);
        } else {
            try (InputStream in = getContentResolver().openInputStream(picked); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
        }
        bean.setPath(out.getAbsolutePath());
        bean.setUri(Uri.fromFile(out));
        return bean;
    }
}
