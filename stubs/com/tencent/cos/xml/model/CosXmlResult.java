/*
 * Stand-in for com.tencent.cos.xml.model.CosXmlResult (Tencent COS Android SDK, not served by
 * Maven Central): the result of a request, with the object's address.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;
}
