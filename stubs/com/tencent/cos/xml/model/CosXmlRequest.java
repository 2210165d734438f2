/*
 * Stand-in for com.tencent.cos.xml.model.CosXmlRequest (Tencent COS Android SDK, not served by
 * Maven Central): a request on one object of one bucket.
 */
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
