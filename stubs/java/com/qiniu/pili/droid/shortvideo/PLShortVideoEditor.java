// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: the video editor.
// Only named as a field type by the app; there is no editing engine here.
package com.qiniu.pili.droid.shortvideo;

public class PLShortVideoEditor {
}
