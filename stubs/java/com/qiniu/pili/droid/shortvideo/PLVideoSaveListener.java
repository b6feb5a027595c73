// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: the callback of a video save.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percent);
}
