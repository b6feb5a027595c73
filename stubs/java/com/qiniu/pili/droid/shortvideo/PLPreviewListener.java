// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: preview progress
// (0 to 1) and completion.
package com.qiniu.pili.droid.shortvideo;

public interface PLPreviewListener {

    void onProgress(float progress);

    void onCompleted();
}
