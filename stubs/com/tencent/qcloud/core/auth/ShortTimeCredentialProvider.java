/*
 * Stand-in for com.tencent.qcloud.core.auth.ShortTimeCredentialProvider (Tencent Cloud's
 * qcloud-foundation, not served by Maven Central): keeps the secret id, the secret key and how long
 * a signature lasts. The local COS stand-in signs nothing.
 */
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
