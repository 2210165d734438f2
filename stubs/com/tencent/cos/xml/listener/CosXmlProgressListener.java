/*
 * Stand-in for com.tencent.cos.xml.listener.CosXmlProgressListener (Tencent COS Android SDK, not
 * served by Maven Central): bytes done out of bytes in all.
 */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
