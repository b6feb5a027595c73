// Stand-in for the Tencent COS SDK (com.tencent.cos.xml), which is not served.
package com.tencent.cos.xml.model;

/** The answer to a request. */
public class CosXmlResult {

    /** The address the object can be loaded from. */
    public String accessUrl;
}
