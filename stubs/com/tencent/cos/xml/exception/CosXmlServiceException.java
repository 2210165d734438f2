/*
 * Stand-in for com.tencent.cos.xml.exception.CosXmlServiceException (Tencent COS Android SDK, not
 * served by Maven Central): a request the service refused.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
