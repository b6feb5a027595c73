// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo.core), which is not served: the features
// that the SDK licence authorises one by one.
package com.qiniu.pili.droid.shortvideo.core;

public enum Feature {
    reverse_video
}
