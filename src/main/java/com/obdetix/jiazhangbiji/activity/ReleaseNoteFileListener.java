/*
 * Receives a file from a MiscUtils file callback and stores it as the ReleaseNoteActivity's
 * cameraFile, replacing any earlier value.
 */
package com.obdetix.jiazhangbiji.activity;

import com.obdetix.jiazhangbiji.utils.MiscUtils;

import java.io.File;

class ReleaseNoteFileListener implements MiscUtils.FileCallback {
    final ReleaseNoteActivity activity;

    ReleaseNoteFileListener(ReleaseNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(File file) {
        activity.cameraFile = file;
    }
}
