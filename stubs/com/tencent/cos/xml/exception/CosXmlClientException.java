/*
 * Stand-in for com.tencent.cos.xml.exception.CosXmlClientException (Tencent COS Android SDK, not
 * served by Maven Central): a request that failed on this side (here, the copy into the bucket).
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
