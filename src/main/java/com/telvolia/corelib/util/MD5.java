package com.telvolia.corelib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Utilities
 */
public class MD5 {
    public static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = { '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * get byte array instead of hex `string`
     *
     * @param buffer The buf which needs to be calculate.
     * @return Out byte array of the digest.
     */
    public static byte[] getRawDigest(byte[] buffer) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            return mdTemp.digest();
        } catch (Exception e) {
            return null;
        }
    }

    private static String getMD5(InputStream is, int length) {

        if (is == null || length <= 0) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");


            StringBuilder ret = new StringBuilder(32);
            byte[] buffer = new byte[length];
            int readLength = 0;
            while ((readLength = is.read(buffer)) != -1) {
                digest.update(buffer, 0, readLength);
            }

            byte[] bytes = digest.digest();

            for (byte b : bytes) {

                int val = (b & 0xFF) + 0x100;
                String hex = Integer.toString(val, 16).substring(1);

                ret.append(hex);

            }

            return ret.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Get md5 code from file, read with a buffer of at most 100K.
     *
     * @param filePath The file which needs to be calculate.
     * @return Hex string of the digest.
     */
    public static String getMD5(String filePath) {

        if (filePath == null) {
            return null;
        }

        File file = new File(filePath);

        if (file.exists()) {
            return getMD5(file, 100 * 1024);
        }

        return null;
    }

    /**
     * Get md5 code from file, read with a buffer of at most 100K.
     *
     * @param file The file which needs to be calculate.
     * @return Hex string of the digest.
     */
    public static String getMD5(File file) {
        return getMD5(file, 100 * 1024);
    }

    /***
     * Get md5 code from file.
     * @param file The file which needs to be calculate.
     * @param length The maximum read buffer size.
     * @return Hex string of the digest.
     */
    private static String getMD5(File file, int length) {
        if (file == null || length <= 0 || !file.exists()) {
            return null;
        }

        FileInputStream fis = null;

        try {

            fis = new FileInputStream(file);

            long maxlen = length;
            if (maxlen > file.length()) {
                maxlen = file.length();
            }

            String md5String = getMD5(fis, (int) maxlen);

            fis.close();

            return md5String;
        } catch (Exception e) {
            return null;
        } finally {
            CloseUtils.close(fis);
        }
    }
}
