/*
 * Stand-in for com.tencent.cos.xml.CosXmlService (Tencent COS Android SDK, not served by Maven
 * Central): the COS service of one region, kept on this device. Its buckets are folders under the
 * app's files folder: files/cos/<region>/<bucket>/<object key>.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

public class CosXmlService {

    private final Context context;
    private final CosXmlServiceConfig config;
    private final ShortTimeCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config,
                         ShortTimeCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * The file that holds an object of a bucket.
     */
    public File objectFile(String bucket, String cosPath) {
        String region = config != null && config.getRegion() != null ? config.getRegion() : "default";
        File bucketDir = new File(new File(new File(context.getFilesDir(), "cos"), region), bucket);
        return new File(bucketDir, cosPath);
    }

    /**
     * The address of an object: the file's URI.
     */
    public String accessUrl(String bucket, String cosPath) {
        return objectFile(bucket, cosPath).toURI().toString();
    }
}
