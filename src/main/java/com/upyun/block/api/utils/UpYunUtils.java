package com.upyun.block.api.utils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Block upload helpers: block count, MD5 digests, and the policy and signature the upload form
 * carries. The policy is the Base64 of the parameters as JSON; the signature is the MD5 of the
 * parameters sorted by name, each written as name followed by value, followed by the secret.
 */
public class UpYunUtils {

    /**
     * Number of blocks of blockSize bytes the file splits into (the last one may be shorter).
     */
    public static int getBlockNum(File file, int blockSize) {
        long length = file.length();
        return (int) ((length + blockSize - 1) / blockSize);
    }

    /**
     * MD5 of the whole stream, as 32 lower-case hex digits; the stream is closed.
     */
    public static String md5Hex(InputStream inputStream) throws IOException {
        try {
            return DigestUtils.md5Hex(inputStream);
        } finally {
            inputStream.close();
        }
    }

    public static String md5Hex(byte[] data) {
        return DigestUtils.md5Hex(data);
    }

    public static String getPolicy(Map<String, Object> paramsMap) {
        JSONObject json = new JSONObject(paramsMap);
        return Base64.encodeBase64String(json.toString().getBytes());
    }

    public static String getSignature(Map<String, Object> paramsMap, String secretKey) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(paramsMap).entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue());
        }
        builder.append(secretKey);
        return md5Hex(builder.toString().getBytes());
    }
}
