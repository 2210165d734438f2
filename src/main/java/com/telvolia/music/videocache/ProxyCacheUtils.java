/*
 * Static helpers for the cache: computeMD5 turns any string into a fixed 32-character lower-case
 * hex name, and close shuts a stream without throwing, only logging an IOException.
 */
package com.telvolia.music.videocache;

import java.io.Closeable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the cache: MD5 names for URLs and quiet closing.
 */
public class ProxyCacheUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of string.
     */
    public static String computeMD5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digestBytes) {
                // %02x on a byte prints its low eight bits, so -1 becomes ff and 10 becomes 0a; 16
                // digest bytes give 32 digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
