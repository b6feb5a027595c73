// Stand-in for the Tencent COS SDK (com.tencent.cos.xml), which is not served.
package com.tencent.cos.xml.listener;

/** Bytes sent so far (complete) of target. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
