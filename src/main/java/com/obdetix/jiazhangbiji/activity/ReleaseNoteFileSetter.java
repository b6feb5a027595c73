/*
 * Takes the file a MiscUtils callback delivers and saves it into the ReleaseNoteActivity's
 * cameraFile field, overwriting what was there.
 */
package com.obdetix.jiazhangbiji.activity;

import com.obdetix.jiazhangbiji.utils.MiscUtils;

import java.io.File;

class ReleaseNoteFileSetter implements MiscUtils.FileCallback {
    final ReleaseNoteActivity activity;

    ReleaseNoteFileSetter(ReleaseNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(File file) {
        activity.cameraFile = file;
    }
}
